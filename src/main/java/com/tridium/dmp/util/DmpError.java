/*
 * Holds a fixed set of DMP error kinds as public constants, each with a code, a category and a
 * description, and none with error text. Both constructors are private, so the only other way to
 * get an instance is make(). make() copies a constant's code, category and description into a new
 * object and adds caller-supplied error text. The constant it copies from is left unchanged.
 */
package com.tridium.dmp.util;

public class DmpError
{
  public static final DmpError     IIAC = new DmpError("IIAC", "INPUT", "INVALID ACCESS IDENTIFIER (AID)");
  public static final DmpError     IICM = new DmpError("IICM", "INPUT", "INVALID COMMAND");
  public static final DmpError     IIDT = new DmpError("IIDT", "INPUT", "INVALID DATA PARAMETER");
  public static final DmpError     IICT = new DmpError("IICT", "INPUT", "INVALID CORRELATION TAG");
  public static final DmpError     IISP = new DmpError("IISP", "INPUT", "INVALID SYNTAX OR PUNCTUATION");
  public static final DmpError     INUP = new DmpError("INUP", "INPUT", "NON-NULL UNIMPLEMENTED PARAMETER");
  public static final DmpError     IPNV = new DmpError("IPNV", "INPUT", "PARAMETER NOT VALID");
  public static final DmpError     IITA = new DmpError("IITA", "INPUT", "INVALID TARGET IDENTIFIER");
  public static final DmpError     IPMS = new DmpError("IPMS", "INPUT", "PARAMETER MISSING");
  public static final DmpError     IPEX = new DmpError("IPEX", "INPUT", "PARAMETER EXTRA");
  public static final DmpError     FRCE = new DmpError("FRCE", "FAULT", "RTU COMPONENT OR CONFIGURATION ERROR");
  public static final DmpError     ENPM = new DmpError("ENPM", "EQUIPAGE", "NOT EQUIPPED FOR PERFORMANCE MONITORING");
  public static final DmpError     SDBE = new DmpError("SDBE", "STATUS", "INTERNAL DATA BASE ERROR");
  public static final DmpError     SNVS = new DmpError("SNVS", "STATUS", "NOT IN VALID STATE");
  public static final DmpError     SRTO = new DmpError("SRTO", "STATUS", "REPLY TIMEOUT OCCURRED");
  public static final DmpError     PICC = new DmpError("PICC", "PRIVILEGE", "ILLEGAL COMMAND CODE");
  public static final DmpError     PLNA = new DmpError("PLNA", "PRIVILEGE", "LOGIN NOT ACTIVE");


  /**
   * For example, make(IICM, "bad opcode") returns a new error with code "IICM", category "INPUT",
   * description "INVALID COMMAND" and errorText "bad opcode". A null err throws
   * NullPointerException.
   */
  public static DmpError make(DmpError err, String errorText)
  {
    return new DmpError(err.code, err.category, err.description, errorText);
  }

  /**
   * Used only by the constants above, so every constant has a null errorText.
   */
  private DmpError(String code, String category, String description)
  {
    this.code        = code;
    this.category    = category;
    this.description = description;
    this.errorText   = null;
  }

  private DmpError(String code, String category, String description, String errorText)
  {
    this.code        = code;
    this.category    = category;
    this.description = description;
    this.errorText   = errorText;
  }

  /**
   * These fields are public and not final, so they are read directly rather than through getters.
   */
  public String code;
  public String category;
  public String description;
  public String errorText;

}
