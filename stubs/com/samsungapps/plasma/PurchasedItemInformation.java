// Stand-in for the Samsung Apps Plasma SDK's purchased item record.
package com.samsungapps.plasma;

public class PurchasedItemInformation {
}
