package kr.co.cyvebex.model.pager;

/**
 * One page of a payment picker: type -1 is a bank or card, 1 the primary and 2 the secondary action.
 */
public class PagerItem {
    public int type;
    public Info info;

    public static class Info {
        public String code;
        public String title;
        public String subtitle;
    }
}
