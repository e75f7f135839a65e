package com.weldazo.cnm.bo;

import com.weldazo.commands.CGEQNEGCommandBO;

/**
 * A negotiated QoS profile. CGEQNEGCommandBO's value constructor and getters hold it; this is the
 * name its parser creates it under.
 */
public class CGEQNEGInfo extends CGEQNEGCommandBO {

	public CGEQNEGInfo(String strCID, int nQoS, int nMaxBitRateUpLink, int nMaxBitRateDownLink,
			int nGuaranteedBitRateUpLink, int nGuaranteedBitRateDownLink, int nDeliveryOrder, int nMaxSDUSize,
			String strSDUErrorRatio, String strResidualBitErrorRatio, int nDeliveryOfErroneousSDUs,
			int nTransferDelay, int nTrafficHandlingPriority) {
		super(strCID, nQoS, nMaxBitRateUpLink, nMaxBitRateDownLink, nGuaranteedBitRateUpLink,
				nGuaranteedBitRateDownLink, nDeliveryOrder, nMaxSDUSize, strSDUErrorRatio, strResidualBitErrorRatio,
				nDeliveryOfErroneousSDUs, nTransferDelay, nTrafficHandlingPriority);
	}
}
