/*
 * Holds one placement's load state for ThreeSevenAD: the loaded flag, the video object, the
 * callback and the unit id. loadAd creates it unloaded, a successful load fills the video and sets
 * the flag, and destroyAd nulls every field again.
 */
package com.jaltevia.ad.imply;

import com.jaltevia.callback.ADCB;
import com.sq.core.ad.SQRewardVideo;

public class ThreeSevenLoadBean
{
	private String unitId = null;
	private boolean isLoaded = false;
	private SQRewardVideo rewardvideo = null;
	private ADCB callback = null;

	/**
	 * isLoaded is a boxed Boolean, so passing null throws NullPointerException when it is unboxed.
	 */
	public ThreeSevenLoadBean(Boolean isLoaded, ADCB cb, String unitId)
	{
		this.isLoaded = isLoaded;
		this.callback = cb;
		this.unitId = unitId;
	}

	public String getUnitId()
	{
		return unitId;
	}

	public void setUnitId(String unitId)
	{
		this.unitId = unitId;
	}

	public boolean isLoaded()
	{
		return isLoaded;
	}

	public void setLoaded(boolean isLoaded)
	{
		this.isLoaded = isLoaded;
	}

	public ADCB getCallback()
	{
		return callback;
	}

	public void setCallback(ADCB callback)
	{
		this.callback = callback;
	}

	public SQRewardVideo getRewardvideo()
	{
		return rewardvideo;
	}

	public void setRewardvideo(SQRewardVideo rewardvideo)
	{
		this.rewardvideo = rewardvideo;
	}

}
