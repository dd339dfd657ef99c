/*
 * Holds one client's figures as strings: _exch, client code and name, three summary amounts, and a
 * large set of upper-case N-prefixed values. The N fields fall into groups by a middle segment
 * (JOB, DEL, FUT, OPT, CURFUT, CUROPT, CASH) and a suffix (VOL, BROK, PER, REFUND, NETBROK,
 * BUYVOL, SELLVOL or SALEVOL), with NNET...PER variants beside several groups. Each field has one
 * getter and one setter that store and return the value unchanged. No field is computed from
 * another, so net or total values must arrive already worked out.
 */
package com.welvobex.CustomAdapter;

public class ClientTurnGetSet {
	private String _exch;
	private String _clientCode;
	private String _clientName;
	/**
	 * _netBrok, _grossBrok and _refundAmt are stored independently; nothing here checks that they
	 * agree with one another.
	 */
	private String _netBrok;
	private String _grossBrok;
	private String _refundAmt;
	/**
	 * The JOB group has six fields: VOL, BROK, PER, REFUND and NETBROK, plus NNETJOBPER, which is
	 * a separate value from NJOBPER.
	 */
	private String NJOBVOL;
	private String NJOBBROK;
	private String NJOBPER;
	private String NJOBREFUND;
	private String NJOBNETBROK;
	private String NNETJOBPER;
	/**
	 * The DEL group mirrors the JOB group field for field, including its own NNETDELPER.
	 */
	private String NDELVOL;
	private String NDELBROK;
	private String NDELPER;
	private String NDELREFUND;
	private String NDELNETBROK;
	private String NNETDELPER;
	/**
	 * The FUT group follows the same six-field shape as JOB and DEL.
	 */
	private String NFUTVOL;
	private String NFUTBROK;
	private String NFUTPER;
	private String NFUTREFUND;
	private String NFUTNETBROK;
	private String NNETFUTPER;
	/**
	 * The OPT group declares five fields here; its NNETOPTPER is declared further down, after the
	 * sell volumes, not beside NOPTPER.
	 */
	private String NOPTVOL;
	private String NOPTBROK;
	private String NOPTPER;
	private String NOPTREFUND;
	private String NOPTNETBROK;
	/**
	 * NTOTPER belongs to no segment group; its NNET counterpart, NNETTOTPER, is declared further
	 * down.
	 */
	private String NTOTPER;
	/**
	 * The CURFUT group orders its fields differently from the earlier groups: NNETCURFUTPER comes
	 * before REFUND, and NCURFUTPER comes last. Its accessors follow the field names, so pick the
	 * pair by name, not by position.
	 */
	private String NCURFUTVOL;
	private String NCURFUTBROK;
	private String NNETCURFUTPER;
	private String NCURFUTREFUND;
	private String NCURFUTNETBROK;
	private String NCURFUTPER;
	/**
	 * The CUROPT group repeats the CURFUT order exactly.
	 */
	private String NCUROPTVOL;
	private String NCUROPTBROK;
	private String NNETCUROPTPER;
	private String NCUROPTREFUND;
	private String NCUROPTNETBROK;
	private String NCUROPTPER;
	/**
	 * Buy volumes, one per segment: CASH, FUT, OPT, CURFUT and CUROPT.
	 */
	private String NCASHBUYVOL;
	private String NFUTBUYVOL;
	private String NOPTBUYVOL;
	private String NCURFUTBUYVOL;
	private String NCUROPTBUYVOL;
	/**
	 * The cash field uses SALE while the other segments use SELL, so a search for "SELLVOL" will
	 * not find NCASHSALEVOL.
	 */
	private String NCASHSALEVOL;
	private String NFUTSELLVOL;
	private String NOPTSELLVOL;
	private String NCURFUTSELLVOL;
	private String NCUROPTSELLVOL;
	private String NNETOPTPER;
	private String NNETTOTPER;
	/**
	 * NINCLBROK stands alone, with no matching group or net variant.
	 */
	private String NINCLBROK;
	
	
	
	/**
	 * Fields with no initializer are null, so every getter returns null until its setter has been
	 * called.
	 */
	public String get_exch() {
		return _exch;
	}
	public void set_exch(String _exch) {
		this._exch = _exch;
	}
	/**
	 * The underscore-prefixed accessors keep the field name after get_ and set_, while the
	 * upper-case fields use plain get and set prefixes.
	 */
	public String get_clientCode() {
		return _clientCode;
	}
	public void set_clientCode(String _clientCode) {
		this._clientCode = _clientCode;
	}
	public String get_clientName() {
		return _clientName;
	}
	public void set_clientName(String _clientName) {
		this._clientName = _clientName;
	}
	public String get_netBrok() {
		return _netBrok;
	}
	public void set_netBrok(String _netBrok) {
		this._netBrok = _netBrok;
	}
	public String get_grossBrok() {
		return _grossBrok;
	}
	public void set_grossBrok(String _grossBrok) {
		this._grossBrok = _grossBrok;
	}
	public String get_refundAmt() {
		return _refundAmt;
	}
	public void set_refundAmt(String _refundAmt) {
		this._refundAmt = _refundAmt;
	}
	public String getNJOBVOL() {
		return NJOBVOL;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so this
	 * assignment writes the field without needing this. If the parameter were renamed to match the
	 * field exactly, it would shadow the field and the line would assign the parameter to itself.
	 */
	public void setNJOBVOL(String nJOBVOL) {
		NJOBVOL = nJOBVOL;
	}
	public String getNJOBBROK() {
		return NJOBBROK;
	}
	public void setNJOBBROK(String nJOBBROK) {
		NJOBBROK = nJOBBROK;
	}
	/**
	 * Values such as NJOBPER are kept as text; any percentage or numeric handling happens in the
	 * caller that parses them.
	 */
	public String getNJOBPER() {
		return NJOBPER;
	}
	public void setNJOBPER(String nJOBPER) {
		NJOBPER = nJOBPER;
	}
	public String getNJOBREFUND() {
		return NJOBREFUND;
	}
	public void setNJOBREFUND(String nJOBREFUND) {
		NJOBREFUND = nJOBREFUND;
	}
	/**
	 * NJOBNETBROK is stored as set and is never derived here from NJOBBROK and NJOBREFUND; the
	 * same holds for every NETBROK field.
	 */
	public String getNJOBNETBROK() {
		return NJOBNETBROK;
	}
	public void setNJOBNETBROK(String nJOBNETBROK) {
		NJOBNETBROK = nJOBNETBROK;
	}
	public String getNNETJOBPER() {
		return NNETJOBPER;
	}
	public void setNNETJOBPER(String nNETJOBPER) {
		NNETJOBPER = nNETJOBPER;
	}
	public String getNDELVOL() {
		return NDELVOL;
	}
	public void setNDELVOL(String nDELVOL) {
		NDELVOL = nDELVOL;
	}
	public String getNDELBROK() {
		return NDELBROK;
	}
	public void setNDELBROK(String nDELBROK) {
		NDELBROK = nDELBROK;
	}
	public String getNDELPER() {
		return NDELPER;
	}
	public void setNDELPER(String nDELPER) {
		NDELPER = nDELPER;
	}
	public String getNDELREFUND() {
		return NDELREFUND;
	}
	public void setNDELREFUND(String nDELREFUND) {
		NDELREFUND = nDELREFUND;
	}
	public String getNDELNETBROK() {
		return NDELNETBROK;
	}
	public void setNDELNETBROK(String nDELNETBROK) {
		NDELNETBROK = nDELNETBROK;
	}
	public String getNNETDELPER() {
		return NNETDELPER;
	}
	public void setNNETDELPER(String nNETDELPER) {
		NNETDELPER = nNETDELPER;
	}
	public String getNFUTVOL() {
		return NFUTVOL;
	}
	public void setNFUTVOL(String nFUTVOL) {
		NFUTVOL = nFUTVOL;
	}
	public String getNFUTBROK() {
		return NFUTBROK;
	}
	public void setNFUTBROK(String nFUTBROK) {
		NFUTBROK = nFUTBROK;
	}
	public String getNFUTPER() {
		return NFUTPER;
	}
	public void setNFUTPER(String nFUTPER) {
		NFUTPER = nFUTPER;
	}
	public String getNFUTREFUND() {
		return NFUTREFUND;
	}
	public void setNFUTREFUND(String nFUTREFUND) {
		NFUTREFUND = nFUTREFUND;
	}
	public String getNFUTNETBROK() {
		return NFUTNETBROK;
	}
	public void setNFUTNETBROK(String nFUTNETBROK) {
		NFUTNETBROK = nFUTNETBROK;
	}
	public String getNNETFUTPER() {
		return NNETFUTPER;
	}
	public void setNNETFUTPER(String nNETFUTPER) {
		NNETFUTPER = nNETFUTPER;
	}
	public String getNOPTVOL() {
		return NOPTVOL;
	}
	public void setNOPTVOL(String nOPTVOL) {
		NOPTVOL = nOPTVOL;
	}
	public String getNOPTBROK() {
		return NOPTBROK;
	}
	public void setNOPTBROK(String nOPTBROK) {
		NOPTBROK = nOPTBROK;
	}
	public String getNOPTPER() {
		return NOPTPER;
	}
	public void setNOPTPER(String nOPTPER) {
		NOPTPER = nOPTPER;
	}
	public String getNOPTREFUND() {
		return NOPTREFUND;
	}
	public void setNOPTREFUND(String nOPTREFUND) {
		NOPTREFUND = nOPTREFUND;
	}
	public String getNOPTNETBROK() {
		return NOPTNETBROK;
	}
	public void setNOPTNETBROK(String nOPTNETBROK) {
		NOPTNETBROK = nOPTNETBROK;
	}
	public String getNTOTPER() {
		return NTOTPER;
	}
	public void setNTOTPER(String nTOTPER) {
		NTOTPER = nTOTPER;
	}
	public String getNCURFUTVOL() {
		return NCURFUTVOL;
	}
	public void setNCURFUTVOL(String nCURFUTVOL) {
		NCURFUTVOL = nCURFUTVOL;
	}
	public String getNCURFUTBROK() {
		return NCURFUTBROK;
	}
	public void setNCURFUTBROK(String nCURFUTBROK) {
		NCURFUTBROK = nCURFUTBROK;
	}
	public String getNNETCURFUTPER() {
		return NNETCURFUTPER;
	}
	public void setNNETCURFUTPER(String nNETCURFUTPER) {
		NNETCURFUTPER = nNETCURFUTPER;
	}
	public String getNCURFUTREFUND() {
		return NCURFUTREFUND;
	}
	public void setNCURFUTREFUND(String nCURFUTREFUND) {
		NCURFUTREFUND = nCURFUTREFUND;
	}
	public String getNCURFUTNETBROK() {
		return NCURFUTNETBROK;
	}
	public void setNCURFUTNETBROK(String nCURFUTNETBROK) {
		NCURFUTNETBROK = nCURFUTNETBROK;
	}
	public String getNCURFUTPER() {
		return NCURFUTPER;
	}
	public void setNCURFUTPER(String nCURFUTPER) {
		NCURFUTPER = nCURFUTPER;
	}
	public String getNCUROPTVOL() {
		return NCUROPTVOL;
	}
	public void setNCUROPTVOL(String nCUROPTVOL) {
		NCUROPTVOL = nCUROPTVOL;
	}
	public String getNCUROPTBROK() {
		return NCUROPTBROK;
	}
	public void setNCUROPTBROK(String nCUROPTBROK) {
		NCUROPTBROK = nCUROPTBROK;
	}
	public String getNNETCUROPTPER() {
		return NNETCUROPTPER;
	}
	public void setNNETCUROPTPER(String nNETCUROPTPER) {
		NNETCUROPTPER = nNETCUROPTPER;
	}
	public String getNCUROPTREFUND() {
		return NCUROPTREFUND;
	}
	public void setNCUROPTREFUND(String nCUROPTREFUND) {
		NCUROPTREFUND = nCUROPTREFUND;
	}
	public String getNCUROPTNETBROK() {
		return NCUROPTNETBROK;
	}
	public void setNCUROPTNETBROK(String nCUROPTNETBROK) {
		NCUROPTNETBROK = nCUROPTNETBROK;
	}
	public String getNCUROPTPER() {
		return NCUROPTPER;
	}
	public void setNCUROPTPER(String nCUROPTPER) {
		NCUROPTPER = nCUROPTPER;
	}
	public String getNCASHBUYVOL() {
		return NCASHBUYVOL;
	}
	public void setNCASHBUYVOL(String nCASHBUYVOL) {
		NCASHBUYVOL = nCASHBUYVOL;
	}
	public String getNFUTBUYVOL() {
		return NFUTBUYVOL;
	}
	public void setNFUTBUYVOL(String nFUTBUYVOL) {
		NFUTBUYVOL = nFUTBUYVOL;
	}
	public String getNOPTBUYVOL() {
		return NOPTBUYVOL;
	}
	public void setNOPTBUYVOL(String nOPTBUYVOL) {
		NOPTBUYVOL = nOPTBUYVOL;
	}
	public String getNCURFUTBUYVOL() {
		return NCURFUTBUYVOL;
	}
	public void setNCURFUTBUYVOL(String nCURFUTBUYVOL) {
		NCURFUTBUYVOL = nCURFUTBUYVOL;
	}
	public String getNCUROPTBUYVOL() {
		return NCUROPTBUYVOL;
	}
	public void setNCUROPTBUYVOL(String nCUROPTBUYVOL) {
		NCUROPTBUYVOL = nCUROPTBUYVOL;
	}
	/**
	 * The accessor name follows the field, so this is getNCASHSALEVOL, not a SELL-style name like
	 * the other segments.
	 */
	public String getNCASHSALEVOL() {
		return NCASHSALEVOL;
	}
	public void setNCASHSALEVOL(String nCASHSALEVOL) {
		NCASHSALEVOL = nCASHSALEVOL;
	}
	public String getNFUTSELLVOL() {
		return NFUTSELLVOL;
	}
	public void setNFUTSELLVOL(String nFUTSELLVOL) {
		NFUTSELLVOL = nFUTSELLVOL;
	}
	public String getNOPTSELLVOL() {
		return NOPTSELLVOL;
	}
	public void setNOPTSELLVOL(String nOPTSELLVOL) {
		NOPTSELLVOL = nOPTSELLVOL;
	}
	public String getNCURFUTSELLVOL() {
		return NCURFUTSELLVOL;
	}
	public void setNCURFUTSELLVOL(String nCURFUTSELLVOL) {
		NCURFUTSELLVOL = nCURFUTSELLVOL;
	}
	public String getNCUROPTSELLVOL() {
		return NCUROPTSELLVOL;
	}
	public void setNCUROPTSELLVOL(String nCUROPTSELLVOL) {
		NCUROPTSELLVOL = nCUROPTSELLVOL;
	}
	/**
	 * This is the net PER value for the OPT group, declared apart from the rest of that group.
	 */
	public String getNNETOPTPER() {
		return NNETOPTPER;
	}
	public void setNNETOPTPER(String nNETOPTPER) {
		NNETOPTPER = nNETOPTPER;
	}
	public String getNNETTOTPER() {
		return NNETTOTPER;
	}
	public void setNNETTOTPER(String nNETTOTPER) {
		NNETTOTPER = nNETTOTPER;
	}
	/**
	 * Like every other field, NINCLBROK is read and written only through this plain pair of
	 * accessors.
	 */
	public String getNINCLBROK() {
		return NINCLBROK;
	}
	public void setNINCLBROK(String nINCLBROK) {
		NINCLBROK = nINCLBROK;
	}
	


}
