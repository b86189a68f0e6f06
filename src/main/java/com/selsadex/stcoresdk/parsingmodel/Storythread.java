package com.selsadex.stcoresdk.parsingmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @overview This class represent code to parse story thread JSON from webserver into java object.
 */
public class Storythread implements Serializable {

  /**
   * code and weight are read by field name, so renaming either changes the JSON key expected.
   */
  @Expose
  private String code;
  /**
   * This is a String, unlike Print's Integer weight; Gson also fills it from a JSON number, as
   * text.
   */
  @Expose
  private String weight;
  @Expose
  @SerializedName("name_en")
  private String nameEn;

  /**
   * @return The code
   */
  public String getCode() {
    return code;
  }

  /**
   * @return The nameEn
   */
  public String getNameEn() {
    return nameEn;
  }

  /**
   * @return The weight
   */
  public String getWeight() {
    return weight;
  }

  /**
   * @param code The code
   */
  public void setCode(String code) {
    this.code = code;
  }

  /**
   * @param nameEn The name_en
   */
  public void setNameEn(String nameEn) {
    this.nameEn = nameEn;
  }

  /**
   * @param weight The weight
   */
  public void setWeight(String weight) {
    this.weight = weight;
  }
}
