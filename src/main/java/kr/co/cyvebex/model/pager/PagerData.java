package kr.co.cyvebex.model.pager;

import java.util.List;

/**
 * What a payment picker pager shows: its settings and its items.
 */
public class PagerData {
    public PagerConfig config;
    public ItemList itemList;

    public static class ItemList {
        public List<PagerItem> items;
    }
}
