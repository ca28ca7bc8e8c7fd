// Stand-in for the Samsung Apps Plasma SDK's purchase ticket.
package com.samsungapps.plasma;

public class PurchaseTicket {
}
