/*
 * Serializable holder for a date string plus paths to an XML file and a zip file. It has no
 * constructor logic, so each field stays null until its setter is called.
 */
package com.selsadex.straitstimes.pdf.models;

import java.io.Serializable;

public class ClassifiedTextFile implements Serializable
{
    private String date, xmlFilePath, zipFilePath;

    public String getDate()
    {
        return date;
    }

    public String getXmlFilePath()
    {
        return xmlFilePath;
    }

    public String getZipFilePath()
    {
        return zipFilePath;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setXmlFilePath(String xmlFilePath)
    {
        this.xmlFilePath = xmlFilePath;
    }

    public void setZipFilePath(String zipFilePath)
    {
        this.zipFilePath = zipFilePath;
    }
}
