// Stands in for the Alibaba trade SDK's orders page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage {
    public AlibcMyOrdersPage(int status, boolean allOrders) {
    }
}
