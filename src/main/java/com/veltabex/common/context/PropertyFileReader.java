/*
 * Reads key/value files from a path into a caller's Properties, merging every loaded file into it
 * and optionally recording each file's own Properties by file name. A path to a file loads just
 * that file. A directory loads its direct entries whose names end in properties, txt or ini, in
 * the order listFiles returns them, so a later file overwrites keys set by an earlier one.
 */
package com.veltabex.common.context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyFileReader {
	private Logger log = LoggerFactory.getLogger(PropertyFileReader.class);
	public void read(Map<String, Properties> propertiesMap, Properties property, String fileDir) throws Exception{
		// A null Properties or path, or a path that does not exist, is reported by throwing rather
		// than skipped.
		if(property == null){
			throw new Exception("Propertie is null");
		}
		if(fileDir == null){
			throw new Exception("properties dir is null");
		}
		
		File confileDir = new File(fileDir);
		if(!confileDir.exists()){
			throw new FileNotFoundException(fileDir);
		}
		
		Properties pro;
		if(confileDir.isFile()){
			log.debug("***** confileDir is file");

			pro = loadFile(confileDir);
			if(pro != null)
				property.putAll(pro);
			// The map key is the file name without its directory, so files of the same name read
			// from different locations replace each other.
			if(propertiesMap != null)
				propertiesMap.put(confileDir.getName(), pro);
			
		}else if(confileDir.isDirectory()){
			log.debug("***** confileDir is directory");

			File[] files = confileDir.listFiles(new FilenameFilter(){

				@Override
				public boolean accept(File dir, String name) {
					if(name == null) return false;
					// The suffix test has no leading dot, so a name like appproperties also
					// matches; the test is case-sensitive, so APP.INI does not match.
					if(!name.endsWith("properties") && !name.endsWith("txt")  && !name.endsWith("ini")){
						return false;
					}
					return true;
				}
				
			});
			// listFiles returns null on an I/O error, and then nothing is loaded.
			if(files == null) return;
			for(File file : files){
				pro = loadFile(file);
				if(pro != null)
					property.putAll(pro);
				if(propertiesMap != null)
					propertiesMap.put(file.getName(), pro);
			}
		}
		
	
	}
	
	/**
	 * Same as the three-argument read without a per-file map, so only the merged Properties is
	 * filled.
	 */
	public void read(Properties property,  String fileDir) throws Exception{
		read(null, property, fileDir);
	}
	
	
	
	
	/**
	 * Returns null instead of throwing when the file cannot be opened or parsed, so one bad file
	 * does not stop the rest; the stream is closed whenever it was opened.
	 */
	private Properties loadFile(File file){
		InputStream inputstream = null;
		Properties property = new Properties();
		try {
			log.info("***** loading config file [ " + file + " ] into systemContext.");

			inputstream = new FileInputStream(file);
			// Properties.load(InputStream) reads the bytes as ISO 8859-1.
			property.load(inputstream);
			
		} catch (Exception e) {
			log.error(e.getMessage());
			property = null;
			
		}finally{
			if(inputstream != null){
				try {
					inputstream.close();
				} catch (IOException e) {
					//如果抛出，就不管它。
					
				}
			}	
		}
		return property;
		
	}

}
