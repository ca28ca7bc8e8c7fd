// Stand-in for the AdColony SDK's ad info object (obfuscated name kept as called).
package com.jirbo.adcolony;

public class bs {
	bs() {
	}
}
