/*
 * Holds the one shared SSP_ADDRESSlIST_API, created with app ID "Contact" on first access.
 */
package com.neusoft.ssp.api;

class SSP_ADDRESSlIST_API$APIHandler
{
	static SSP_ADDRESSlIST_API api = new SSP_ADDRESSlIST_API("Contact");

	private SSP_ADDRESSlIST_API$APIHandler()
	{
	}
}
