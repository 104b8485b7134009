/*
 * Part of the stand-in for the external payment SDK (package ir.ikccc.externalpayment), which
 * can't be had here: the chip card hash request, which the B4A library only creates.
 */
package ir.ikccc.externalpayment;

public class IccGetHashRequest {
}
