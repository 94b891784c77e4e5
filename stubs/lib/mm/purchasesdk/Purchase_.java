/*
 * Plain stand-in for the unserved China Mobile MM purchase SDK (mm.purchasesdk): billing cannot be
 * had here, so nothing is ever paid; getReason describes a status code as not paid.
 */
package mm.purchasesdk;

public class Purchase_ {

    public static String getReason(String code) {
        return "计费服务不可用，未支付 (" + code + ")";
    }
}
