/*
 * Holds a city id and a city list, and maps an id to a city name.
 */
package com.brivivan.sandlife.activity.model.po.home;

import android.text.TextUtils;

import java.util.List;

public class HomeCitySelPo {
  private String city_id;
  private List<HomeCityPo> cities;

  public String getCity_id() {
    return city_id;
  }

  public void setCity_id(String city_id) {
    this.city_id = city_id;
  }

  public List<HomeCityPo> getCities() {
    return cities;
  }

  public void setCities(List<HomeCityPo> cities) {
    this.cities = cities;
  }

  /**
   * Looks up the parameter, not the city_id field, by exact equals on each id; empty input or no
   * match yields the fixed default name, and cities must be non-null once the input is non-empty.
   */
  public String getCity(String city_id) {
    if(TextUtils.isEmpty(city_id))
      return "上海";
    for(HomeCityPo city : cities){
      if(city.getId().equals(city_id))
        return city.getName();
    }
    return "上海";
  }
}
