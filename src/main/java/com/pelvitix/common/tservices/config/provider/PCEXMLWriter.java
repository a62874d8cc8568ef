package com.pelvitix.common.tservices.config.provider;

import com.pelvitix.common.tservices.config.data.PCEConfigDataExchange;
import com.pelvitix.common.tservices.config.data.PCEConfigParam;
import com.pelvitix.common.tservices.config.data.PCEConfigSectionExchange;
import com.pelvitix.common.tservices.config.data.PCEDocParam;
import com.pelvitix.common.tservices.config.data.PCEDocSection;
import com.pelvitix.common.tservices.config.data.PCEXMLData;
import com.pelvitix.common.tservices.config.data.PCEXMLDocData;
import com.pelvitix.common.tservices.config.data.PCEXMLDocParam;
import com.pelvitix.common.tservices.config.data.PCEXMLDocSection;
import com.pelvitix.common.tservices.config.data.PCEXMLParam;
import com.pelvitix.common.tservices.config.data.PCEXMLSection;
import com.pelvitix.common.tservices.config.exception.PCEWrongConfigurationExceptionInt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * Applies configuration and documentation changes to the xml data and writes them to the file.
 */
public class PCEXMLWriter
{
	private static final String SERIALIZE_METHOD= "xml";
	private static final String SERIALIZER_ENCODING= "UTF-8";

	private static XMLSerializer createWriter() {
		// The third argument turns indenting on; lines are wrapped at 120 columns and written as
		// UTF-8.
		OutputFormat format = new OutputFormat(SERIALIZE_METHOD,SERIALIZER_ENCODING,true);
		format.setPreserveSpace(false);
		format.setLineWidth(120);
		return new org.apache.xml.serialize.XMLSerializer(format);
	}
	
	private long saveFile(File file, Document doc) throws IOException {
		BufferedOutputStream outputFile = null;
		try {
			// Output goes through a 2048-byte buffer. The finally block closes it even when
			// serializing throws.
			outputFile = new BufferedOutputStream(new FileOutputStream(file),2048);
			XMLSerializer xmlSerializer = createWriter();
			xmlSerializer.setOutputByteStream(outputFile);
			xmlSerializer.serialize(doc);
			return file.lastModified();
		}
		finally {
			if (outputFile!=null) {
				outputFile.close();
			}
		}
	}

	/**
	 * Writes the configuration data to a file, e.g. as a backup copy.
	 *
	 * @param file the file to write
	 * @param data the configuration data
	 */
	public void saveCopy(File file, PCEXMLData data)
	{
		write(file, data.getDoc());
	}

	/**
	 * Applies the changes to the configuration data and writes them to the file.
	 *
	 * @param file the configuration file
	 * @param data the configuration data of the file
	 * @param changes the changed sections and params
	 * @return false if the file is not writable; nothing is changed then
	 */
	public boolean saveConfigData(File file, PCEXMLData data, PCEConfigDataExchange changes)
	{
		if (!file.canWrite())
		{
			return false;
		}
		PCEConfigSectionExchange[] sections = changes.getSections();
		for (int i = 0; sections != null && i < sections.length; i++)
		{
			PCEConfigSectionExchange change = sections[i];
			PCEXMLSection section = (PCEXMLSection) data.getSection(change.getOwner(), change.getName());
			if (section == null)
			{
				if (change.getModifier() != PCEConfigParam.NEW)
				{
					continue;
				}
				section = new PCEXMLSection(change.getOwner(), change.getName());
				section.setParentData(data);
				section.modify(change);
				data.addSection(section);
			}
			else if (change.getModifier() != PCEConfigParam.NEW)
			{
				section.modify(change);
			}
			if (change.getModifier() == PCEConfigParam.DELETE)
			{
				continue;
			}
			PCEConfigParam[] params = change.getParams();
			for (int j = 0; params != null && j < params.length; j++)
			{
				PCEXMLParam param = (PCEXMLParam) section.getParam(params[j].getName());
				if (param == null)
				{
					if (params[j].getModifier() != PCEConfigParam.NEW)
					{
						continue;
					}
					param = new PCEXMLParam();
					param.setParentSection(section);
					param.modify(params[j]);
					section.addParam(param);
				}
				else
				{
					param.modify(params[j]);
				}
			}
		}
		write(file, data.getDoc());
		return true;
	}

	/**
	 * Applies a changed documentation section to the documentation data and writes it to the file.
	 *
	 * @param file the configuration file
	 * @param docData the documentation data of the file
	 * @param changedSection the changed documentation section with its params
	 * @return false if the file is not writable; nothing is changed then
	 */
	public boolean saveDocData(File file, PCEXMLDocData docData, PCEDocSection changedSection)
	{
		if (!file.canWrite())
		{
			return false;
		}
		PCEXMLDocSection section = (PCEXMLDocSection) docData.getSection(changedSection.getOwner(), changedSection.getName());
		if (section == null)
		{
			section = new PCEXMLDocSection(changedSection.getOwner(), changedSection.getName());
			section.setParentData(docData);
			docData.addSection(section);
		}
		section.modify(changedSection);
		if (changedSection.getModifier() != PCEDocParam.DELETE)
		{
			// params that the committed section no longer holds were deleted from it
			PCEConfigParam[] stored = section.getParams();
			for (int i = 0; i < stored.length; i++)
			{
				if (changedSection.getParam(stored[i].getName()) == null)
				{
					((PCEXMLDocParam) stored[i]).remove();
				}
			}
			PCEConfigParam[] params = changedSection.getParams();
			for (int i = 0; i < params.length; i++)
			{
				PCEDocParam change = (PCEDocParam) params[i];
				PCEXMLDocParam param = (PCEXMLDocParam) section.getParam(change.getName());
				if (change.getModifier() == PCEDocParam.DELETE)
				{
					if (param != null)
					{
						param.remove();
					}
					continue;
				}
				if (param == null)
				{
					param = new PCEXMLDocParam();
					param.setName(change.getName());
					param.setParentSection(section);
					section.addDocParam(param);
				}
				param.modify(change);
			}
		}
		write(file, docData.getDoc());
		return true;
	}

	private void write(File file, Document doc)
	{
		try
		{
			saveFile(file, doc);
		}
		catch (IOException e)
		{
			throw new PCEWrongConfigurationExceptionInt("Error writing " + file + ": " + e, e);
		}
	}

}
