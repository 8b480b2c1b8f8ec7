/*
 * Drives several screens from one presenter. Each public request method first checks that its view
 * was attached through the chaining setters, then passes matching Volley success and error
 * listeners to the service taken from ZyContract.getService(). Success listeners close the shared
 * dialog, unwrap the JSON reply, map arrays into model lists and push them into the attached view,
 * printing and swallowing parse failures. The new-menu path has two steps: text cached under
 * SP_MENU is resolved first, then the server reply goes through the same resolveNewMenu routine.
 * All new-menu-list queries share one success listener and one error listener, so every request of
 * that family fills the same view.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.ZyContract;
import com.brivivan.sandlife.activity.model.po.home.ZyListPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuCatPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuListPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuPo;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Views are plain fields that may be set in any order or not at all. Each request method works
 * only once its own view is attached, so a caller must set the view before requesting.
 */
public class ZyPresenter implements ZyContract.Presenter
{
    private ZyContract.Service mService;//网络请求

    private ZyContract.SearchView searchView;

    private ZyContract.MenuView menuView;

    private ZyContract.ListView listView;

    /**
     * Preference key for the cached new-menu text, built from Protocol.typeUrl so that the key
     * differs per type URL.
     */
    private final String SP_MENU = "menu_" + Protocol.typeUrl;

    private ZyContract.NewMenuView newMenuView;

    private ZyContract.NewMenuListView newMenuListView;

    /**
     * The service is fetched at construction, so request methods use mService without a null
     * check.
     */
    public ZyPresenter()
    {
        setService();
    }

    @Override
    public void setService()
    {
        mService = ZyContract.getService();
    }

    /**
     * Returns this so views can be attached in one chain, e.g. new
     * ZyPresenter().setSearchView(a).setListView(b).
     */
    @Override
    public ZyContract.Presenter setSearchView(ZyContract.SearchView v)
    {
        searchView = v;
        return this;
    }

    @Override
    public ZyContract.Presenter setMenuView(ZyContract.MenuView v)
    {
        menuView = v;
        return this;
    }

    @Override
    public ZyContract.Presenter setListView(ZyContract.ListView v)
    {
        listView = v;
        return this;
    }

    @Override
    public ZyContract.Presenter setNewMenuView(ZyContract.NewMenuView v)
    {
        newMenuView = v;
        return this;
    }

    @Override
    public ZyContract.Presenter setNewMenuListView(ZyContract.NewMenuListView v)
    {
        newMenuListView = v;
        return this;
    }

    @Override
    public void getMenu(String provinceCode)
    {
        // Without an attached menu view the reply would have nowhere to go, so no request is sent.
        if (menuView == null)
        {
            return;
        }

        mService.getMenu(getMenuSuccessListener(), getMenuErrorListener());
    }

    private Response.Listener<JSONObject> getMenuSuccessListener()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    // The reply is unwrapped by JsonUtil.toObjectResult and its "cats" field is
                    // read as text. If that field is missing, the call throws, the error is only
                    // printed, and the view stays unchanged.
                    JSONObject result = JsonUtil.toObjectResult(response);
                    String cats = result.getString("cats");
                    resolveMenu(cats);
                } catch (Exception e)
                {
                    Util.print(e);
                }
            }
        };
    }

    /**
     * Parses the category JSON into MenuListPo items and hands them to the menu view. On a parse
     * error the exception is printed and the view is not called.
     */
    private void resolveMenu(String cats)
    {
        try
        {
            List<MenuListPo> lists = JsonUtil.toList(cats, MenuListPo.class);
            menuView.setMenu(lists);
        } catch (Exception e)
        {
            Util.print(e);
        }
    }

    private Response.ErrorListener getMenuErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            }
        };
    }

    @Override
    public void getSearch()
    {
        if (searchView == null)
        {
            return;
        }

        mService.getSearch(getSearchSuccessListener(), getSearchErrorListener());
    }

    private Response.Listener<JSONObject> getSearchSuccessListener()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();

                try
                {
                    JSONObject result = JsonUtil.toObjectResult(response);

                    // Both lists come from the same result object. If "hot" fails to parse, the
                    // exception also skips setSearchHistory, so history is set only after the hot
                    // list was.
                    List<String> searchList = JsonUtil.toList(result, "hot", String.class);
                    searchView.setSearch(searchList);

                    List<String> historyList = JsonUtil.toList(result, "history", String.class);
                    searchView.setSearchHistory(historyList);
                } catch (Exception e)
                {
                    Util.print(e);
                }
            }
        };
    }

    private Response.ErrorListener getSearchErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            }
        };
    }

    @Override
    public void clearSearchHistory()
    {
        if (searchView == null)
        {
            return;
        }

        mService.clearSearchHistory(clearSearchHistorySuccessListener(), clearSearchHistoryErrorListener());
    }

    private Response.Listener<JSONObject> clearSearchHistorySuccessListener()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    // The view hears true only when JsonUtil.isOK accepts the reply. It hears
                    // false after a rejected reply, a thrown exception or a network error.
                    boolean isSuccess = JsonUtil.isOK(response);
                    if (isSuccess)
                    {
                        searchView.clearSearchHistory(true);
                    } else
                    {
                        // The rejected reply itself is passed for the error message, while the
                        // catch branch below calls the overload without it.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        searchView.clearSearchHistory(false);
                    }
                } catch (Exception e)
                {
                    Util.print(e);
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    searchView.clearSearchHistory(false);
                }
            }
        };
    }

    private Response.ErrorListener clearSearchHistoryErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The Volley error goes to the shared handler before the view is told the clear
                // failed.
                BaseActivity.errorListener(error);
                searchView.clearSearchHistory(false);
            }
        };
    }

    @Override
    public void getList(String keyword, String sort, String sid, int page)
    {
        if (listView == null)
        {
            return;
        }

        // keyword, sort, sid and page are forwarded unchanged to the service.
        mService.getList(keyword, sort, sid, page, getListSuccessListener(), getListErrorListener());

    }

    private Response.Listener<JSONObject> getListSuccessListener()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    JSONObject result = JsonUtil.toObjectResult(response);
                    // "total" is read as a string and parsed, e.g. "12" gives 12. A missing or
                    // non-numeric value throws a JSON error or NumberFormatException and falls to
                    // the catch.
                    int total = Integer.parseInt(result.getString("total"));

                    List<ZyListPo> list = JsonUtil.toList(result, "goods", ZyListPo.class);
                    List<ZyListPo> hot = JsonUtil.toList(result, "hot", ZyListPo.class);

                    listView.setList(list, hot, total);
                } catch (Exception e)
                {
                    Util.print(e);
                    // A failed parse still calls the view, with null lists and a zero total, so
                    // the view is called back whether parsing succeeded or not.
                    listView.setList(null, null, 0);
                }
            }
        };
    }

    private Response.ErrorListener getListErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        };
    }

    @Override
    public void getNewMenu()
    {
        if (newMenuView == null)
        {
            return;
        }

        // 预先加载数据
        String newText = BaseActivity.getPerference(SP_MENU);
        // A blank stored value is skipped, so a run with nothing stored goes straight to the
        // request.
        if (StringUtil.isNotBlank(newText))
        {
            resolveNewMenu(newText, false);
        }

        // The request is sent after the stored text is resolved, so the view may receive setMenu
        // twice: once from storage and once from the server.
        mService.getNewMenu(getNewMenuSuccessListener(), getNewMenuErrorListener());
    }

    /**
     * Last menu parsed by resolveNewMenu, from either the stored text or the server.
     */
    private NewMenuPo mNewMenuPo;

    private Response.Listener<JSONObject> getNewMenuSuccessListener()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();

                try
                {
                    // Only a resultCode of "0000" passes the "result" text on. Other codes and
                    // parse errors leave the view as it is.
                    String resultCode = response.getString("resultCode");
                    if ("0000".equals(resultCode))
                    {
                        String result = response.getString("result");
                        resolveNewMenu(result, true);
                    }
                } catch (Exception e)
                {
                }
            }
        };
    }

    private void resolveNewMenu(String result, boolean mIsPost)
    {
        // Shared by the stored path (mIsPost false) and the server path (mIsPost true).
        // HomePagePresenter.isAlreadyLoadData gets the flag, the text and the SP_MENU key, and a
        // true answer ends the call before the view is touched.
        if (HomePagePresenter.isAlreadyLoadData(mIsPost, result, SP_MENU))
        {
            return;
        }

        // Strips every '$', '{' and '}' to test for an empty payload. For example, {} becomes an
        // empty string and sets a null menu, while {"a":1} keeps text and is parsed.
        String replaceBlank = result.replaceAll("[${}]", "");
        if (StringUtil.isBlank(replaceBlank))
        {
            newMenuView.setMenu(null);
            return;
        }

        Gson gson = GsonUtil.create();
        // Gson parses the original text, not the stripped copy, which served only for the blank
        // test.
        mNewMenuPo = gson.fromJson(result, NewMenuPo.class);
        newMenuView.setMenu(mNewMenuPo);
    }

    private Response.ErrorListener getNewMenuErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            }
        };
    }

    @Override
    public void getNewMenuListFromCatID(String token, String keyword, String sort, int page, int pageSize)
    {
        if (newMenuListView == null)
        {
            return;
        }

        // When there is no connection nothing is sent, and the view gets no callback either.
        if (Util.isNotConnectInternet(BaseActivity.myActivity))
        {
            return;
        }

        // Results reach the shared new-menu-list listeners, the same ones both
        // getNewMenuListFromKey overloads use.
        mService.getNewMenuListFromCatID(token, keyword, sort, page, pageSize, getNewMenuListSuccessListener(),
                getNewMenuListErrorListener());
    }

    private Response.Listener<JSONObject> getNewMenuListSuccessListener()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    // "cats" is optional and maps to setCats(null) when absent. "goods" is
                    // required: without it getString throws, and the catch clears both lists and
                    // shows an error.
                    JSONObject result = JsonUtil.toObjectResult(response);

                    if (result.has("cats"))
                    {
                        String cats = result.getString("cats");
                        List<NewMenuCatPo> catLists = JsonUtil.toList(cats, NewMenuCatPo.class);
                        newMenuListView.setCats(catLists);
                    } else
                    {
                        newMenuListView.setCats(null);
                    }

                    String goods = result.getString("goods");
                    List<NewMenuListPo> lists = JsonUtil.toList(goods, NewMenuListPo.class);
                    newMenuListView.setList(lists);
                } catch (Exception e)
                {
                    Util.print(e);
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    newMenuListView.setList(null);
                    newMenuListView.setCats(null);
                }
            }
        };
    }

    /**
     * Same guard and listeners as the overload below; this one sends no sort argument to the
     * service.
     */
    @Override
    public void getNewMenuListFromKey(String token, String catId, String keyword, int page, int pageSize)
    {
        if (newMenuListView == null || Util.isNotConnectInternet(BaseActivity.myActivity))
        {
            return;
        }

        mService.getNewMenuListFromKey(token, catId, keyword, page, pageSize, getNewMenuListSuccessListener(),
                getNewMenuListErrorListener());
    }

    /**
     * Adds a sort argument; the view check and the connection check share one guard here.
     */
    @Override
    public void getNewMenuListFromKey(String token, String catId, String keyword, String sort, int page, int pageSize)
    {
        if (newMenuListView == null || Util.isNotConnectInternet(BaseActivity.myActivity))
        {
            return;
        }

        mService.getNewMenuListFromKey(token, catId, keyword, sort, page, pageSize, getNewMenuListSuccessListener(),
                getNewMenuListErrorListener());
    }

    private Response.Listener<JSONObject> getNewMenuListFromKeySuccessListener()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    JSONObject result = JsonUtil.toObjectResult(response);

                    String goods = result.getString("goods");
                    List<NewMenuListPo> lists = JsonUtil.toList(goods, NewMenuListPo.class);
                    newMenuListView.setList(lists);

                    if (result.has("cats"))
                    {
                        String cats = result.getString("cats");
                        List<NewMenuCatPo> catLists = JsonUtil.toList(cats, NewMenuCatPo.class);
                        newMenuListView.setCats(catLists);
                    } else
                    {
                        newMenuListView.setCats(null);
                    }
                } catch (Exception e)
                {
                    Util.print(e);
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    newMenuListView.setList(null);
                    newMenuListView.setCats(null);
                }
            }
        };
    }

    private Response.ErrorListener getNewMenuListErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On a network failure the dialog is closed here too, then setList and setCats
                // both receive null, as in the parse-failure branch above.
                BaseActivity.dismissDialog();
                BaseActivity.errorListener(error);
                newMenuListView.setList(null);
                newMenuListView.setCats(null);
            }
        };
    }
}
