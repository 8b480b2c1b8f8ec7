/*
 * Keeps an offline shopping cart in a LitePal table of OfflineGoodPo rows, each found by a mainKey
 * that generateMainKey builds from merchant ident, goods id and sku. The write methods add to a
 * row, overwrite its count, delete rows or prune them against a server error list. The read
 * methods load every row, group the rows by seller into MerShopCartPo entries holding
 * GoodsShopCartPo items, and total each group's price. Both count methods and batchDelete go
 * through findAll, so each of them rebuilds the grouping from the whole table.
 */
package com.brivivan.sandlife.activity.util;

import com.google.gson.Gson;
import com.brivivan.sandlife.activity.model.po.GoodsShopCartPo;
import com.brivivan.sandlife.activity.model.po.MerShopCartPo;
import com.brivivan.sandlife.activity.model.po.common.CommonDetailPo;
import com.brivivan.sandlife.activity.model.po.common.ErrorPo;
import com.brivivan.sandlife.activity.model.po.shopcart.OfflineGoodPo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 离线-购物车工具类
 */
public class OfflineCartUtil {
    public static boolean isUploadData = false;

    /**
     * 存储数据
     */
    public static boolean saveGoodDetail(CommonDetailPo commonDetailPo) {
        String goodsId = commonDetailPo.getGoods_id();
        String skuId = commonDetailPo.getSku();
        // Uses the same key rule as updateGoodNum and delete, so a row saved here is found by them
        // when given the same merchant ident, goods id and sku.
        String mainKey = OfflineCartUtil.generateMainKey(commonDetailPo.getMerIdent(), goodsId, skuId);
        // Only the first row with this key is read.
        OfflineGoodPo offlineGoodPo = LitePal.where("mainKey = ? ", mainKey).findFirst(OfflineGoodPo.class);
        // A repeat add raises the stored count by the detail's minimum buy amount; e.g. a row at 2
        // with a minimum of 3 becomes 5.
        if (offlineGoodPo != null) {
            // 只做加法、加上起购数量
            offlineGoodPo.setGoodsNum(offlineGoodPo.getGoodsNum() + commonDetailPo.getMini_numToInt());
            return offlineGoodPo.save();
        } else {
            List<String> images = commonDetailPo.getImages();
            String goodsImg = "";
            // A null or empty image list leaves goodsImg as the empty string.
            if (images != null && images.size() > 0) {
                goodsImg = images.get(0);
            }
            // The new row is built from the detail's seller, merchant, goods and price fields plus
            // the first image, with a literal 1 as the last argument.
            offlineGoodPo = new OfflineGoodPo(
                    commonDetailPo.getSeller_id(),
                    commonDetailPo.getMerId(),
                    commonDetailPo.getMerIdent(),
                    commonDetailPo.getMerIcon(),
                    commonDetailPo.getMerName(),
                    commonDetailPo.getGoods_id(),
                    commonDetailPo.getSku(),
                    commonDetailPo.getName(),
                    commonDetailPo.getPrice(),
                    goodsImg,
                    1);
            // The key is not passed to the constructor, so it is set here before the save; every
            // lookup and keyed delete in this class filters on mainKey.
            offlineGoodPo.setMainKey(mainKey);
            return offlineGoodPo.save();
        }
    }

    /**
     * 更新数量
     */
    public static void updateGoodNum(String merIdent, String goodsId, String skuId, int goodNum) {
        // 覆盖式更新、直接覆盖原有数量
        String mainKey = generateMainKey(merIdent, goodsId, skuId);
        // Unlike saveGoodDetail, this replaces the count rather than adding to it; e.g. a row at 5
        // updated with 2 ends at 2.
        OfflineGoodPo offlineGoodPo = LitePal.where("mainKey = ?", mainKey).findFirst(OfflineGoodPo.class);
        offlineGoodPo.setGoodsNum(goodNum);
        offlineGoodPo.save();
    }

    /**
     * 批量删除离线购物车商品
     */
    public static List<MerShopCartPo> batchDelete(List<String> mainKeys) {
        // Runs one delete per key; a key that matches no row deletes nothing.
        for (String mainKey : mainKeys) {
            LitePal.deleteAll(OfflineGoodPo.class, "mainKey = ?", mainKey);
        }
        // Returns the cart as it stands after the deletes, grouped and totalled by findAll.
        return findAll();
    }

    /**
     * Keeps only the rows whose goodsId or goodsBn appears in the error list and deletes every
     * other row. An identity counts only when it splits on ':' into exactly three parts, and the
     * middle part is taken as the id; e.g. "j:123:2" gives "123". A null or empty list leaves
     * allErrorIds empty, so every row is deleted.
     */
    public static void batchRetain(List<ErrorPo> errorPos) {
        List<String> allErrorIds = new ArrayList<>();
        // 通过接口获取的错误id列表
        if (errorPos != null && errorPos.size() > 0) {
            for (ErrorPo errorPo : errorPos) {
                String identity = errorPo.getIdentity();
                if (StringUtil.isNotBlank(identity)) {
                    String[] splitStr = identity.split(":");
                    if (splitStr.length == 3) {
                        allErrorIds.add(splitStr[1]);
                    }
                }
            }
        }

        // 当前本地购物车所有商品列表
        List<OfflineGoodPo> offlineGoodPos = LitePal.findAll(OfflineGoodPo.class);
        // Each row is tested against both ids, since getGoodIds writes goodsBn for some merchants
        // and goodsId for others.
        for (OfflineGoodPo offlineGoodPo : offlineGoodPos) {
            String goodsId = offlineGoodPo.getGoodsId();
            String goodsBn = offlineGoodPo.getGoodsBn();
            // 当前接口所返回的所有错误列表是否包含此商品
            if (allErrorIds.contains(goodsId) || allErrorIds.contains(goodsBn)) {
                // 接口中包含此商品、继续保存
                continue;
            } else {
                // 接口列表中不包含此商品、则删除
                offlineGoodPo.delete();
            }
        }
    }

    /**
     * 删除
     */
    public static boolean delete(String merIdent, String goodsId, String skuId) {
        String mainKey = generateMainKey(merIdent, goodsId, skuId);
        // Returns true only if at least one row matched the key.
        return LitePal.deleteAll(OfflineGoodPo.class, "mainKey = ?", mainKey) > 0;
    }

    /**
     * 清空
     */
    public static boolean clearData() {
        // Returns false when the table was already empty, even though nothing failed.
        return LitePal.deleteAll(OfflineGoodPo.class) > 0;
    }

    /**
     * 获取商品ID和数量的结构化字符串
     */
    public static String getGoodIds() {
        // Builds comma-separated prefix:id:count entries, using goodsBn for jdmall and snmall rows
        // and goodsId for self rows; e.g. a jdmall row with Bn 100 and count 2, then a self row
        // with id 7 and count 1, give "j:100:2,z:7:1".
        StringBuffer sb = new StringBuffer();
        String goodsIds = "";
        List<OfflineGoodPo> allList = LitePal.findAll(OfflineGoodPo.class);
        if (allList != null && allList.size() > 0) {
            for (OfflineGoodPo offlineGoodPo : allList) {
                String merIdent = offlineGoodPo.getMerIdent();
                int goodsNum = offlineGoodPo.getGoodsNum();
                // Rows with any other merIdent add nothing; merIdent must not be null, since a
                // switch on a null String throws NullPointerException.
                switch (merIdent) {
                    case "jdmall":
                        // 京东
                        sb.append("j:" + offlineGoodPo.getGoodsBn() + ":" + goodsNum + ",");
                        break;
                    case "snmall":
                        // 苏宁
                        sb.append("s:" + offlineGoodPo.getGoodsBn() + ":" + goodsNum + ",");
                        break;
                    case "self":
                        // 自营
                        sb.append("z:" + offlineGoodPo.getGoodsId() + ":" + goodsNum + ",");
                        break;
                }
            }
            goodsIds = sb.toString();
            // Drops the trailing comma left by the last entry; when no row matched, the result
            // stays the empty string.
            if (StringUtil.isNotBlank(goodsIds)) {
                goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
            }
        }
        return goodsIds;
    }

    /**
     * 获取商品列表
     */
    public static List<MerShopCartPo> findAll() {
        List<OfflineGoodPo> offlineGoodPos = LitePal.findAll(OfflineGoodPo.class);
        // 合并商品
        List<MerShopCartPo> merShopCartPos = combineMerGood(offlineGoodPos);
        // 合并价格
        return combineSum(merShopCartPos);
    }

    /**
     * 将离线商品PO与商户购物车对象PO相串联
     */
    private static List<MerShopCartPo> combineMerGood(List<OfflineGoodPo> offlineGoodPos) {
        // Groups rows by seller id, ignoring case, and keeps sellers in the order of their first
        // row. For each row it searches the merchants built so far: on a match the row's goods
        // item joins that merchant's list, otherwise a new merchant is made from the same row with
        // a one-item list. A row with a blank seller id never matches and always starts its own
        // merchant. When a Gson conversion returns null, that goods item or merchant is left out.
        List<MerShopCartPo> merShopCartPos = new ArrayList<>();
        if (offlineGoodPos != null && offlineGoodPos.size() > 0) {
            for (OfflineGoodPo offlineGoodPo : offlineGoodPos) {
                // 商户、循环完之后、会被重复赋值使用、or 作为最终组装之后最后的组装的实例
                MerShopCartPo merShopCartPo = null;
                // 商品、单独设置不干扰主线
                GoodsShopCartPo goodsShopCartPo = null;
                if (merShopCartPos.size() > 0) {
                    String offlineSellerId = offlineGoodPo.getSeller_id();
                    if (StringUtil.isNotBlank(offlineSellerId)) {
                        for (MerShopCartPo merShopCartPoForItem : merShopCartPos) {
                            String sellerId = merShopCartPoForItem.getSeller_id();
                            // 包含、追加商品
                            if (offlineSellerId.equalsIgnoreCase(sellerId)) {
                                merShopCartPo = merShopCartPoForItem;
                                List<GoodsShopCartPo> goodsShopCartPos = merShopCartPo.getGoodsList();
                                if (goodsShopCartPos != null && goodsShopCartPos.size() > 0) {
                                    // 3、do! 追加
                                    goodsShopCartPo = modelA2B(offlineGoodPo, GoodsShopCartPo.class);
                                    if (goodsShopCartPo != null) {
                                        goodsShopCartPos.add(goodsShopCartPo);
                                    }
                                } else {
                                    // A merchant whose list is null or empty gets a new list here,
                                    // so the add never goes to a null list.
                                    goodsShopCartPos = new ArrayList<>();
                                    // 3、do! 追加
                                    goodsShopCartPo = modelA2B(offlineGoodPo, GoodsShopCartPo.class);
                                    if (goodsShopCartPo != null) {
                                        goodsShopCartPos.add(goodsShopCartPo);
                                    }
                                }
                                // set
                                merShopCartPo.setGoodsList(goodsShopCartPos);
                                // Stops at the first matching merchant, so a row is added to one
                                // merchant only.
                                break;
                            }
                        }
                    }
                }

                // Reached for the first row, for a blank seller id, or when no existing seller
                // matched.
                if (merShopCartPo == null) {
                    // 1、不存在的商户、新增该商户 + 商品
                    merShopCartPo = modelA2B(offlineGoodPo, MerShopCartPo.class);
                    if (merShopCartPo != null) {
                        // 新增商品
                        List<GoodsShopCartPo> goodsShopCartPos = new ArrayList<>();
                        // 3、do! 追加
                        goodsShopCartPo = modelA2B(offlineGoodPo, GoodsShopCartPo.class);
                        if (goodsShopCartPo != null) {
                            goodsShopCartPos.add(goodsShopCartPo);
                        }
                        merShopCartPo.setGoodsList(goodsShopCartPos);
                    }

                    if (merShopCartPo != null) {
                        // 新增的商户加入列表
                        merShopCartPos.add(merShopCartPo);
                    }
                }
            }
        }
        return merShopCartPos;
    }

    /**
     * 合并价格
     */
    private static List<MerShopCartPo> combineSum(List<MerShopCartPo> merShopCartPos) {
        // Sets each merchant's sum to the total of price times count over its goods, each product
        // rounded to two decimals before it is added; e.g. 1.50 x 3 and 2.00 x 1 give 4.50 + 2.00
        // = 6.50.
        if (merShopCartPos != null && merShopCartPos.size() > 0) {
            // 合单
            for (MerShopCartPo pos : merShopCartPos) {
                // 合计
                String sum = "0.00";
                List<GoodsShopCartPo> goodsShopCartPos = pos.getGoodsList();
                // Every merchant built by combineMerGood is given a non-null list, so this loop
                // needs no null check.
                for (GoodsShopCartPo posItem : goodsShopCartPos) {
                    String goodPrice = posItem.getGoodsPrice();
                    String goodNum = posItem.getGoodsNum() + "";
                    // Goods whose price is not numeric are skipped and leave the sum unchanged.
                    if (!StringUtil.isNum(goodPrice) || !StringUtil.isNotBlank(goodNum)) {
                        continue;
                    }

                    // 单价 * 数量、保留两位小数
                    goodPrice = BigDecimalUtil.mul(goodPrice, goodNum, 2);
                    // 总计：上次统计总值 + 本次商品之总价
                    sum = BigDecimalUtil.add(sum, goodPrice, 2);
                }
                // A merchant with no usable goods keeps the starting value "0.00".
                pos.setSum(sum);
            }
        }
        return merShopCartPos;
    }

    /**
     * 购物车商品总计算
     * 列表形式总计算
     */
    public static String getCartNum() {
        // 全部总计算
        int sumCartNum = 0;
        // Adds up goods counts across all merchants; a total of zero or less comes back as the
        // empty string rather than "0".
        List<MerShopCartPo> merShopCartPos = findAll();
        for (MerShopCartPo merShopCartPo : merShopCartPos) {
            List<GoodsShopCartPo> goodsShopCartPos = merShopCartPo.getGoodsList();
            if (goodsShopCartPos != null && goodsShopCartPos.size() > 0) {
                for (GoodsShopCartPo goodsShopCartPo : goodsShopCartPos) {
                    sumCartNum = sumCartNum + goodsShopCartPo.getGoodsNum();
                }
            }
        }
        return sumCartNum > 0 ? sumCartNum + "" : "";
    }

    /**
     * 购物车商品总计算
     * 列表形式总计算
     */
    public static int getCartNumInt() {
        // 全部总计算
        int sumCartNum = 0;
        // Gives the same total as getCartNum, but a total of zero or less comes back as 0.
        List<MerShopCartPo> merShopCartPos = findAll();
        for (MerShopCartPo merShopCartPo : merShopCartPos) {
            List<GoodsShopCartPo> goodsShopCartPos = merShopCartPo.getGoodsList();
            if (goodsShopCartPos != null && goodsShopCartPos.size() > 0) {
                for (GoodsShopCartPo goodsShopCartPo : goodsShopCartPos) {
                    sumCartNum = sumCartNum + goodsShopCartPo.getGoodsNum();
                }
            }
        }
        return sumCartNum > 0 ? sumCartNum : 0;
    }

    /**
     * 创建唯一键
     */
    public static String generateMainKey(String merIdent, String goodsId, String skuId) {
        // Joins the parts as merIdent_goodsId_mainKey_skuId, with blank parts left empty; e.g.
        // ("self", "7", null) gives "self_7_mainKey_".
        String sb = "";
        sb += StringUtil.isNotBlank(merIdent) ? merIdent : "";
        sb += "_";
        sb += StringUtil.isNotBlank(goodsId) ? goodsId : "";
        sb += "_mainKey_";
        sb += StringUtil.isNotBlank(skuId) ? skuId : "";
        return sb;
    }

    /**
     * 通过Gson将离线商品转换为指定类型、失败时返回null
     */
    private static <B> B modelA2B(OfflineGoodPo offlineGoodPo, Class<B> clazz) {
        try {
            Gson gson = new Gson();
            // Gson matches fields by their JSON names, so only fields whose names agree between
            // OfflineGoodPo and the target type are carried over; the others keep their defaults.
            return gson.fromJson(gson.toJson(offlineGoodPo), clazz);
        } catch (Exception e) {
            Util.print("modelA2B Exception=" + offlineGoodPo.getClass() + " " + clazz + " " + e.getMessage());
            return null;
        }
    }
}
