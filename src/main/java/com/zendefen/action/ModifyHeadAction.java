/*
 * Sends a file through HttpEngine.upload rather than a JSON request, labelled by a head_img pair.
 */
package com.zendefen.action;

import com.dalvozo.net.Action;
import com.dalvozo.net.HttpEngine;

public class ModifyHeadAction extends Action {

	private String filePathString;
	public ModifyHeadAction(String filePathString){
		this.filePathString = filePathString;
		HttpEngine.KeyValue data = new HttpEngine.KeyValue("head_img", filePathString);
		keyValue.add(data);
	}
	
	@Override
	public String getAddress() {
		return "";
	}
	/**
	 * Passes the stored path, a fixed servlet address and keyValue to upload, returning its string
	 * result.
	 */
	@Override
	public String postToService(){
		return HttpEngine.upload(filePathString, "http://www.service-host.example/ServiceServlet",keyValue);
	}
}
