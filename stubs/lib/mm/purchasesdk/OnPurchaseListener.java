/*
 * Plain stand-in for the unserved China Mobile MM purchase SDK (mm.purchasesdk): the callbacks a
 * purchase session reports to. Nothing in this stand-in ever completes a purchase.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();

    void onBillingFinish(String code, HashMap info);

    void onInitFinish(String code);

    void onQueryFinish(String code, HashMap info);

    void onUnsubscribeFinish(String code);
}
