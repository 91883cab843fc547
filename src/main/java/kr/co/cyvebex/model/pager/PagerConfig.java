package kr.co.cyvebex.model.pager;

/**
 * The settings of a payment picker pager, handed back to the listener with the chosen item.
 */
public class PagerConfig {
}
