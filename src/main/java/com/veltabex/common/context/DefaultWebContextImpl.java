/*
 * Holds web settings as fields and exposes them through getWebParams as a name-to-value map, which
 * is built by reflection over the runtime class and its direct superclass. The map is built once
 * for each toString() key and cached in the instance. Setter calls made after the first non-empty
 * result are therefore not seen in later results.
 */
package com.veltabex.common.context;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DefaultWebContextImpl implements IWebContext, Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Keyed by the source object's toString(); Map-typed fields are skipped during reflection, so
	 * this field never appears in the result.
	 */
	private Map<String, Map<String, Object>> cache = new HashMap<String, Map<String, Object>>();

	protected String applicationName;

	/**是否允许一个账号同时在多个地点登陆
	 */
	protected boolean multipleLogin = false;
	
	protected int loginMaxRetry;
	
	/**上传文件保存目录
	 */
	protected String uploadDir;
	
	protected boolean updateTips = true;
	
	@Override
	public Map<String, Object> getWebParams() {
		return setFieldValue(this, this.getClass());
	}

	/**
	 * Expects objects[0] to be the source instance and objects[1] its Class; with fewer than two
	 * arguments it returns null.
	 */
	private Map<String, Object> setFieldValue(Object... objects) {
		if(objects != null && objects.length >= 2){
			Object objSrc = objects[0];
			@SuppressWarnings("unchecked")
			Class<? extends IWebContext> clazz = (Class<? extends IWebContext>)objects[1];
			// A cached map that is empty is rebuilt rather than returned.
			if(cache.containsKey(objSrc.toString()) && !cache.get(objSrc.toString()).isEmpty()){
				return cache.get(objSrc.toString());
			}
			Map<String, Object> map = CollectionFactory.createMap(); 
			
			Field[] fields = clazz.getDeclaredFields();
			if(fields == null)
				return null;
			int fieldSize = fields.length;
			// Only one superclass level is scanned; when clazz is this class itself that level is
			// Object, which declares no fields, so no merge takes place.
			Field[] parentFields = clazz.getSuperclass().getDeclaredFields();
			if(parentFields != null && parentFields.length > 0){
				Field[] allFields = new Field[fields.length + parentFields.length];
				System.arraycopy(fields, 0, allFields, 0, fieldSize);
				System.arraycopy(parentFields, 0, allFields, fieldSize, parentFields.length);
				fields = allFields;
			}
			for (int i = 0; i < fields.length; i++) {
				Field f = fields[i];
				try {

					// Matches on the type's string form, so only fields declared exactly as
					// java.util.Map are skipped; a HashMap-typed field would be included.
					if (f.getType().toString().endsWith("java.util.Map")) {
						continue;
					}
					// setAccessible lets private and static fields be read too, so
					// serialVersionUID shows up in the result with value 1.
					f.setAccessible(true);
					Object obj = f.get(objSrc);
					// Subclass fields come first in the array, so when a subclass field shares a
					// name with a superclass field, the subclass value is kept.
					if(!map.containsKey(f.getName()))
						map.put(f.getName(), obj);
					
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			cache.put(objSrc.toString(), map);
			return map;
		}
		return null;
	}
	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public boolean isMultipleLogin() {
		return multipleLogin;
	}

	public void setMultipleLogin(boolean multipleLogin) {
		this.multipleLogin = multipleLogin;
	}

	public int getLoginMaxRetry() {
		return loginMaxRetry;
	}

	public void setLoginMaxRetry(int loginMaxRetry) {
		this.loginMaxRetry = loginMaxRetry;
	}

	public String getUploadDir() {
		return uploadDir;
	}

	public void setUploadDir(String uploadDir) {
		this.uploadDir = uploadDir;
	}

	public boolean isUpdateTips() {
		return updateTips;
	}

	public void setUpdateTips(boolean updateTips) {
		this.updateTips = updateTips;
	}

}
