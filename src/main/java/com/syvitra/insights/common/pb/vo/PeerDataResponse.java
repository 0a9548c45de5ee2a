/*
 * Serializable wrapper that holds a single PeerData, which stays null until set.
 */
package com.syvitra.insights.common.pb.vo;

import java.io.Serializable;

public class PeerDataResponse implements Serializable {

	private static final long serialVersionUID = -7885407658635284264L;

	private PeerData peerData;

	public PeerData getPeerData() {
		return peerData;
	}

	public void setPeerData(PeerData peerData) {
		this.peerData = peerData;
	}

}
