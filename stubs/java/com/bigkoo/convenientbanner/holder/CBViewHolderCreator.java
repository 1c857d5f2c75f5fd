// Replacement for ConvenientBanner: makes a new Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
