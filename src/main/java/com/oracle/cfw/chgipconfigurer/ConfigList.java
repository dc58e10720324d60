/*
 * Binds the configList root element through JAXB field access; each configTool child becomes one
 * entry of a list that getConfigTool hands out.
 */
package com.oracle.cfw.chgipconfigurer;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * Root of configtool.xml: the configuration tools that CHGIP runs.
 */
@XmlRootElement(name = "configList")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigList
{
  @XmlElement(name = "configTool")
  protected List<ConfigToolTypeImpl> m_configTool = new Vector<ConfigToolTypeImpl>();

  /**
   * Returns the live list under a raw type, so callers cast each element to ConfigToolTypeImpl.
   */
  public List getConfigTool()
  {
    return m_configTool;
  }
}
