package com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface;

/**
 * The Interface InterfacesLinkWallet.
 */
public interface InterfacesLinkWallet {

	/**
	 * On interfaces link wallet success.
	 *
	 * @param responseCode
	 *            the response code
	 * @param sms
	 *            the sms
	 */
	void onInterfacesLinkWalletSuccess(String responseCode, String sms);

	/**
	 * On interfaces link wallet fail.
	 *
	 * @param ResponseCode
	 *            the response code
	 */
	void onInterfacesLinkWalletFail(String ResponseCode);

	/**
	 * On fail.
	 */
	void onFail();

}
