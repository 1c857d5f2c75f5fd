package com.dradafen.qzpay.widght;

import java.util.ArrayList;

/**
 * The items of a BottomBar, in display order.
 */
public class Menu extends ArrayList<MenuItem> {
}
