package com.syvitra.insights.common.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ConfigReader, this is used to load properties from JSON file Component wise
 */
public class ConfigReader {

	/** The logger  */
	private Logger logger = LoggerFactory.getLogger(ConfigReader.class);

	/**
	 * Instantiates a new config reader and processes config
	 */
	public ConfigReader() {
		super();
		// Loading happens as a side effect of construction, so creating an instance is enough to
		// populate system properties.
		processConfig();
	}

	/**
	 * Process config, which reads configuration from JSON file and set properties as systems properties.
	 * Reads configuration from JSON dynamically based on component 
	 */
	private void processConfig() {
		try {
			String jsonStr = null;
			ObjectMapper mapper = null;
			String jsonFile = null;
			// A config file at this fixed file-system path takes precedence over the
			// component-specific classpath files.
			final String sdpConfigFile = "/opt/sdp/config/sdpConfig.json";
			File flie = new File(sdpConfigFile);
			if(flie != null && flie.exists()) {
				logger.debug("Loading file sdp fileName {}", sdpConfigFile);
				jsonStr = readFile(sdpConfigFile, true);
				
			} else {
				// With no component name set, loading stops quietly and no properties are set.
				String componentName = System.getProperty(PropertiesEnum.INSIGHTS_COMPONENT_NAME.getKey());
				if (StringUtils.isEmpty(componentName)) {
					logger.warn("Component name is missing");
					return;
				}
				if(componentName.equalsIgnoreCase(PropertiesEnum.INSIGHTS_ENGINE_SMART_SERVICE.getKey())) {
						jsonFile = "/smartServiceConfig.json";
				} else if(componentName.equalsIgnoreCase(PropertiesEnum.INSIGHTS_ENGINE_DEVELOPER_SERVICE.getKey())) {
					jsonFile = "/developerServiceConfig.json";
				} else if (componentName.equalsIgnoreCase(PropertiesEnum.INSIGHTS_ENGINE_INVOKER_SERVICE.getKey())) {
					jsonFile = "/invokerServiceConfig.json";
				} 
				logger.debug("Loading file component {} ", componentName);				
				jsonStr = readFile(jsonFile, false);
			}
			
			if (StringUtils.isEmpty(jsonStr) == false) {
				mapper = new ObjectMapper();
				// Values are expected to be strings; a non-string or null value fails in
				// System.setProperty, and the RuntimeException below surfaces it.
				Map<String, String> map = mapper.readValue(jsonStr, Map.class);
				setJSONPropertyToSytemProperty(map);
	            logger.debug("Loaded the JSON config file successfully");
			}else {
				logger.debug("Loaded JSON empty {}", jsonStr);
			}			
		} catch (Exception ex) {
			logger.error("Error while reading the JSON config file : {} ", ex.getMessage());
			// Any read or parse failure stops start-up instead of running without configuration.
			throw new RuntimeException("Error while reading the JSON config file" + ex.getMessage());
		}
	}

	
	/**
	 * Set the json property to system property.
	 *
	 * @param map the map
	 */
	private void setJSONPropertyToSytemProperty(Map<String, String> map) {
		if (map == null || map.isEmpty()) {
			logger.error("JSON config file is empty");
			return;
		}
		for (String key : map.keySet()) {
			if (key == null)
				continue;
			// Overwrites any system property already set under the same key.
			System.setProperty(key, map.get(key));
		}
	}
	
	/**
	 * Gets the fileContent.
	 *
	 * @param filename the filename
	 * @param isSdp whether to read from the file system instead of the classpath
	 * @return the fileContent
	 */
	public String readFile(String filename, boolean isSdp) {
		// Null or empty names return null; an empty but readable file returns "".
		if(StringUtils.isEmpty(filename)) {
			return null;
		}
		String contents = "";
		BufferedReader br = null;
		try {
			// isSdp chooses a file-system path; otherwise the name is a classpath resource such as
			// "/smartServiceConfig.json".
			if(isSdp) {
				FileReader fileReader = new FileReader(filename);
			    br = new BufferedReader(fileReader);
			} else { 
				InputStream is = ConfigReader.class.getResourceAsStream(filename);
			    br = new BufferedReader(new InputStreamReader(is));
			}							
		    // Lines are rejoined with the platform separator, so a three-line file keeps its two
		    // line breaks.
		    contents = br.lines().collect(Collectors.joining(System.lineSeparator()));			
		} catch (Exception e) {
			logger.error("Error while reading the JSON config file : {}", e.getMessage());
			throw new RuntimeException("Error while reading the JSON config file " + e.getMessage());
		} finally {
			try {
				if (br != null) {
		            br.close();
		        }
			} catch (IOException e) {
				logger.error("Error while closing the Buffer reader: {} ", e.getMessage());
			}
		}
		
		return contents;
	}



}
