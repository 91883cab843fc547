/*
 * Holds one exam question: an id, its text, a speech speed and a list of speech URLs, set together
 * in the constructor and each replaceable through its setter.
 */
package com.pelrilio.opicup.exam.test.model.entity;

public class Question {

  private String qid;
  private String content;
  private float tts_speed;
  private String[] tts_url_list;

  public Question(String qid, String content, float tts_speed, String[] tts_url_list) {
    this.qid = qid;
    this.content = content;
    this.tts_speed = tts_speed;
    this.tts_url_list = tts_url_list;
  }

  public String getContent() {
    return content;
  }

  public String getQid() {
    return qid;
  }

  public float getTts_speed() {
    return tts_speed;
  }

  /**
   * Returns the stored array itself, not a copy, so edits to its elements change this question
   * too.
   */
  public String[] getTts_url_list() {
    return tts_url_list;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setQid(String qid) {
    this.qid = qid;
  }

  public void setTts_speed(float tts_speed) {
    this.tts_speed = tts_speed;
  }

  public void setTts_url_list(String[] tts_url_list) {
    this.tts_url_list = tts_url_list;
  }
}
