/*
 * Holds an article's print-placement values. Gson fills them from JSON keys named exactly like the
 * fields, since none carries @SerializedName. Every value is a boxed type, so a key missing from
 * the JSON leaves its field null.
 */
package com.selsadex.stcoresdk.parsingmodel;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @overview This class represent code to parse print JSON from webserver into java object.
 */
public class Print implements Serializable {

  /**
   * Integer rather than int lets an absent weight, priority or page stay null instead of becoming
   * zero.
   */
  @Expose
  private Integer weight;
  @Expose
  private Integer priority;
  @Expose
  private String edition;
  @Expose
  private Integer page;

  public String getEdition() {
    return edition;
  }

  public Integer getPage() {
    return page;
  }

  public Integer getPriority() {
    return priority;
  }

  public Integer getWeight() {
    return weight;
  }

  public void setEdition(String edition) {
    this.edition = edition;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public void setWeight(Integer weight) {
    this.weight = weight;
  }

}
