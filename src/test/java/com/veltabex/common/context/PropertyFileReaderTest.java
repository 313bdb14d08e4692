/*
 * Checks both forms of PropertyFileReader.read: one file into one Properties, and a directory into
 * a map keyed by file name plus one merged Properties. Only the .properties, .txt and .ini files
 * are expected to be read, and the .xml file must be skipped. A path that does not exist must
 * raise FileNotFoundException.
 */
package com.veltabex.common.context;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyFileReaderTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void readsOneFileOrTheMatchingFilesOfADirectory() throws Exception {
		File a = dir.newFile("a.properties");
		Files.write(a.toPath(), "a=1".getBytes());
		Files.write(dir.newFile("b.txt").toPath(), "b=2".getBytes());
		Files.write(dir.newFile("c.ini").toPath(), "c=3".getBytes());
		Files.write(dir.newFile("d.xml").toPath(), "d=4".getBytes());

		Properties one = new Properties();
		new PropertyFileReader().read(one, a.getPath());
		// Properties.toString of one entry gives {a=1}, so this proves that the file yielded
		// exactly that one key.
		assertEquals("{a=1}", one.toString());

		Map<String, Properties> byName = new HashMap<String, Properties>();
		Properties all = new Properties();
		new PropertyFileReader().read(byName, all, dir.getRoot().getPath());
		assertEquals(new HashSet<String>(Arrays.asList("a.properties", "b.txt", "c.ini")), byName.keySet());
		assertEquals("3", byName.get("c.ini").getProperty("c"));
		// Every file uses a different key, so three merged entries means none was lost and none
		// came from d.xml.
		assertEquals(3, all.size());
	}

	@Test(expected = FileNotFoundException.class)
	public void missingPathThrows() throws Exception {
		new PropertyFileReader().read(new Properties(), new File(dir.getRoot(), "missing").getPath());
	}
}
