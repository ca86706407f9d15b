/*
 * Holds a TV channel's id and name. The no-arg constructor leaves the id 0 and the name null, and
 * toString prints both fields.
 */
package com.welsaza.objet;

public class ChaineTv {
	
	private int idChaineTv;
	
	private String nomChaineTv;

	public ChaineTv(int idChaineTv, String nomChaineTv) {
		super();
		this.idChaineTv = idChaineTv;
		this.nomChaineTv = nomChaineTv;
	}
	
	public ChaineTv() {
		super();
		this.idChaineTv = 0;
		this.nomChaineTv = null;
	}

	public int getIdChaineTv() {
		return idChaineTv;
	}

	public void setIdChaineTv(int idChaineTv) {
		this.idChaineTv = idChaineTv;
	}

	public String getNomChaineTv() {
		return nomChaineTv;
	}

	public void setNomChaineTv(String nomChaineTv) {
		this.nomChaineTv = nomChaineTv;
	}

	@Override
	public String toString() {
		return "ChaineTv [id=" + idChaineTv + ", nom=" + nomChaineTv + "]";
	}
	
	

}
