package com.neusoft.ssp.api;

/**
 * Callback interface of the QingTing FM requests that SSP_QT_FM_API decodes; each call gets the
 * request data object (funcID and flowID) to hand back to the matching reply.
 */
public interface QTFM_RequestListener {
	void notifyPlayRadio(Object data, int flag, int radioId, int radioType, int programId);

	void notifyPlayOrPause(Object data, int playOrPause);

	void notifyPreProgram(Object data);

	void notifyNextProgram(Object data);

	void notifyCollectProgram(Object data, int collectFlag, int radioId, int programId);

	void notifyAllList(Object data);

	void notifyDimensionList(Object data, int classId);

	void notifyRadioList(Object data, int dimenticalNum, int pageNum, int allRadioNum);

	void notifyProgramList(Object data, int radioId, int pageNum, int allProgramNum);

	void notifyCollectList(Object data);

	void notifyRecentList(Object data);

	void notifyDownLoadRadioList(Object data);

	void notifyDownLoadProgramList(Object data, int radioId);

	void notifyKeyWordList(Object data);

	void notifyResultList(Object data, String asrContent);

	void notifyExitApp(Object data);

	void notifyCityList(Object data);

	void notifyLiveRadioList(Object data, int cityId);

	void notifyGetRadioPic(Object data, String thumb, int radioId);
}
