package com.bx.hmm.service;

public final class R {

	public static final class string {

		/** 应用名称 **/
		public static final int app_name = 2131099654;
	}

}
