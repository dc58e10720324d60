/*
 * Holds one configTool element read by JAXB: ten attributes map onto String fields, the command
 * child onto a String, and each parameter child onto a list entry. Nothing here parses a value or
 * sets a default, so an absent attribute reads as null, and numeric values such as retryCount
 * reach the caller as text for it to convert.
 */
package com.oracle.cfw.chgipconfigurer;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 *
 * A configuration tool of configtool.xml: its command, its parameters and
 * the attributes that tell when and how it is run.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigToolTypeImpl
{
  @XmlAttribute(name = "name")
  protected String m_name;

  @XmlAttribute(name = "installType")
  protected String m_installType;

  @XmlAttribute(name = "preConfig")
  protected String m_preConfig;

  @XmlAttribute(name = "successMandatory")
  protected String m_successMandatory;

  @XmlAttribute(name = "retryCount")
  protected String m_retryCount;

  @XmlAttribute(name = "retryWaitTime")
  protected String m_retryWaitTime;

  @XmlAttribute(name = "infraUse")
  protected String m_infraUse;

  @XmlAttribute(name = "launchSuccessTrue")
  protected String m_launchSuccessTrue;

  @XmlAttribute(name = "launchSuccessFalse")
  protected String m_launchSuccessFalse;

  @XmlAttribute(name = "launchSuccessFile")
  protected String m_launchSuccessFile;

  /**
   * Text of the command child element, or null when the element is absent.
   */
  @XmlElement(name = "command")
  protected String m_command;

  /**
   * Starts empty, so a tool with no parameter elements gives an empty list rather than null;
   * entries follow document order.
   */
  @XmlElement(name = "parameter")
  protected List<ParamTypeImpl> m_parameter = new Vector<ParamTypeImpl>();

  public String getName()
  {
    return m_name;
  }

  public String getInstallType()
  {
    return m_installType;
  }

  public String getPreConfig()
  {
    return m_preConfig;
  }

  public String getSuccessMandatory()
  {
    return m_successMandatory;
  }

  public String getRetryCount()
  {
    return m_retryCount;
  }

  public String getRetryWaitTime()
  {
    return m_retryWaitTime;
  }

  public String getInfraUse()
  {
    return m_infraUse;
  }

  public String getLaunchSuccessTrue()
  {
    return m_launchSuccessTrue;
  }

  public String getLaunchSuccessFalse()
  {
    return m_launchSuccessFalse;
  }

  public String getLaunchSuccessFile()
  {
    return m_launchSuccessFile;
  }

  public String getCommand()
  {
    return m_command;
  }

  /**
   * Returns the live list under a raw type; its elements are ParamTypeImpl.
   */
  public List getParameter()
  {
    return m_parameter;
  }
}
