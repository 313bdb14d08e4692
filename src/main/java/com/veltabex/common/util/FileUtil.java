/*
 * Finds directories on disk from the location this class was loaded from. getClassPath and
 * getContextPath both take the code source location, URL-decode it as UTF-8, and cut the path at
 * the first WEB-INF, matched without regard to case. The first returns the WEB-INF/classes
 * directory under that point, and the second returns the directory that contains WEB-INF.
 * getCurrentJavaWorkDir returns the process working directory instead.
 */
package com.veltabex.common.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件工具
 *
 */
public class FileUtil {

	private static Logger log = LoggerFactory.getLogger(FileUtil.class);

	/**
	 * 取classpath目录，如果路径在WEB-INF下，就取WEB-INF/classes目录，如果以.class结尾，就取其父路径
	 * 
	 * @return
	 */
	public static String getClassPath() {
		String path = null;
		ProtectionDomain protectionDomain = FileUtil.class.getProtectionDomain();
		log.debug("==========>>> ProtectionDomain = " + protectionDomain);

		CodeSource codeSource = null;
		URL result = null;
		if (protectionDomain != null) {
			codeSource = protectionDomain.getCodeSource();
		}
		if (codeSource != null) {
			result = codeSource.getLocation();
		}
		try {
			// Decoding turns percent escapes such as %20 back into characters; this needs a code
			// source location, since result is otherwise null.
			path = URLDecoder.decode(result.getFile(), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		log.debug("==========>>> RootPath===" + path);
		File dir = new File(path);
		// Searching the upper-cased absolute path finds WEB-INF in any case: for
		// /srv/app/WEB-INF/lib/x.jar the index is 9, which gives /srv/app/WEB-INF/classes/.
		int webinfIdx = dir.getAbsolutePath().toUpperCase().indexOf("WEB-INF");
		if (webinfIdx > -1) {
			String prePath = dir.getAbsolutePath().substring(0, webinfIdx);
			path = prePath + "WEB-INF/classes/";
		}
		// Outside a WEB-INF layout, path is still the decoded location, and the parent is taken
		// from dir.
		if (path.endsWith(".class")) {
			return dir.getParent();
		}
		return path;
	}

	public static String getContextPath() {
		String path = null;
		ProtectionDomain protectionDomain = FileUtil.class.getProtectionDomain();
		log.debug("==========>>> ProtectionDomain = " + protectionDomain);

		CodeSource codeSource = null;
		URL result = null;
		if (protectionDomain != null) {
			codeSource = protectionDomain.getCodeSource();
		}
		if (codeSource != null) {
			result = codeSource.getLocation();
		}
		try {
			path = URLDecoder.decode(result.getFile(), "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		log.debug("==========>>> RootPath===" + path);
		File dir = new File(path);
		int webinfIdx = dir.getAbsolutePath().toUpperCase().indexOf("WEB-INF");
		if (webinfIdx > -1) {
			String prePath = dir.getAbsolutePath().substring(0, webinfIdx);
			// Keeps the part before WEB-INF with its trailing separator, so
			// /srv/app/WEB-INF/classes yields /srv/app/; without WEB-INF, the decoded location is
			// returned as it is.
			path = prePath;
		}

		return path;
	}

	/**
	 * 获取项目根目录，应用启动时当前目录
	 * 
	 * @return
	 */
	public static String getCurrentJavaWorkDir() {
		// An empty File resolves against the user.dir property, which is the JVM's starting
		// directory unless it is changed.
		File f = new File("");
		String path = f.getAbsolutePath();
		return path;
	}
}
