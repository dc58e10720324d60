package com.oracle.cfw.chgipconfigurer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 *
 * A parameter of a configuration tool: appended to its command as
 * "name value".
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ParamTypeImpl
{
  @XmlAttribute(name = "name")
  protected String m_name;

  @XmlAttribute(name = "value")
  protected String m_value;

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }
}
