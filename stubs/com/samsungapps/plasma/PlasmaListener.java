// Stand-in for the Samsung Apps Plasma in-app purchase SDK's listener interface.
package com.samsungapps.plasma;

import java.util.ArrayList;

public interface PlasmaListener {
	void onItemInformationListReceived(int transactionId, int statusCode, ArrayList itemInformationList);

	void onPurchaseItemInitialized(int transactionId, int statusCode, PurchaseTicket purchaseTicket);

	void onPurchaseItemFinished(int transactionId, int statusCode, PurchasedItemInformation purchasedItemInformation);

	void onPurchasedItemInformationListReceived(int transactionId, int statusCode, ArrayList purchasedItemInformationList);
}
