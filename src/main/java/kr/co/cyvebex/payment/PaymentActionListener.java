/*
 * Receives page taps: item selection with config and item, or primary and secondary actions.
 */
package kr.co.cyvebex.payment;

import kr.co.cyvebex.model.pager.PagerConfig;
import kr.co.cyvebex.model.pager.PagerItem;

public interface PaymentActionListener {
    void onItemAction(PagerConfig config, PagerItem item);
    void onPrimaryAction();
    void onSecondaryAction();
}
