// Stands in for the Alibaba trade SDK's shopping cart page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage {
}
