/*
 * Runs one epoch of GNSS motion-state inference per call and uploads a compressed record of that
 * epoch. processEpoch first checks the platform version (26 or higher), how fresh the latest
 * location is (at most 10000 ms old) and how long it has been since the last accepted epoch. It
 * then picks one of three prediction paths by AlgoConfig.algoMode and the session mode, debounces
 * the 0/1 prediction into the active flag, and tells the session's state listener the result. Last
 * it calls encodeAndReport, which serializes the epoch with FlatBuffers through the build helpers,
 * gzips and Base64-encodes it, and sends it through UpTunnel. The instance fields carry state
 * between calls: counters, the last prediction, and the solver and feature arrays that
 * processEpoch fills and encodeAndReport then reads.
 */
package com.amap.location.gnss.algo;

import com.amap.location.gnss.schema.ClockTable;
import com.amap.location.gnss.schema.LocationTable;
import com.amap.location.gnss.schema.LocationTimedTable;
import com.amap.location.gnss.schema.MeasurementTable;
import com.amap.location.gnss.schema.ReportTable;
import com.amap.location.gnss.schema.SatelliteTable;
import com.amap.location.gnss.algo.feature.AlgoModel;
import com.amap.location.gnss.algo.feature.FeatureCalc;
import com.amap.location.gnss.algo.feature.MeasurementFeatures;
import com.amap.location.gnss.algo.feature.SatelliteEntry;
import com.amap.location.gnss.algo.feature.SensorFeatures;
import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.gnss.algo.core.SolveResult;
import com.amap.location.gnss.algo.core.Solver;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.security.Base64;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.GZipUtils;
import com.amap.location.support.util.TextUtils;
import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 算法相关数据、结果上报模块
 */
public class AlgoReporter {

  /**
   * Incremented on every encodeAndReport call, even calls past the cap. It is written as the
   * report's sequence number and also passed to SensorFeatures.extract.
   */
  private int sampleCount = 0;
  /**
   * Number of consecutive identical valid predictions (0 or 1). It resets to 0 when the prediction
   * changes.
   */
  private int stableCount;
  /**
   * Previous valid prediction, starting at 0, so the first prediction of 0 continues a run instead
   * of starting a new one.
   */
  private int lastState;
  /**
   * Consecutive epochs whose prediction was neither 0 nor 1. It is reset by the next valid
   * prediction.
   */
  private int failCount;
  /**
   * Wall-clock ms of the last epoch that passed the interval gate. It is also written into the
   * report and passed to featureExtractor.
   */
  private long lastReportTime;
  /**
   * Stays null until the algoMode 1 path first runs. After that it is never cleared, so reports
   * from other paths still carry the last vector built.
   */
  private double[] features;
  /**
   * Debounced motion state: it changes only after a run of equal predictions reaches the
   * configured threshold.
   */
  private boolean active = false;
  /**
   * Kept across epochs and handed to SensorFeatures.extract on each call.
   */
  private double[] sensorBuffer = new double[2];
  /**
   * Replaced at the start of each processed epoch, so it stays all zeros when no solve runs.
   */
  private double[] rtkResult = new double[6];
  private int[] solveResult = new int[2];
  /**
   * One instance serves every epoch, so any state it keeps spans epochs.
   */
  private com.amap.location.gnss.algo.feature.FeatureExtractor featureExtractor = new com.amap.location.gnss.algo.feature.FeatureExtractor();

  /**
   * 算法输出结果
   *
   * @param state       状态
   * @param gnssCount   gnss个数
   * @param solveState  解算状态
   * @param measures    测量值
   * @param clock       卫星时钟
   * @param location    卫星定位结果
   * @param gpsTime     gps时间
   * @param currentTime 当前时间
   */
  private void encodeAndReport(int state, int gnssCount, int solveState, List<AmapGnssMeasurement> measures, AmapGnssClock clock, AmapLocation location, long gpsTime, long currentTime, AmapLocation otherLocation, int mode, String cellTag, List<SatelliteEntry> mSatelliteEntries) {
    // The counter rises before the cap check. With maxReportCount 3, calls 1 and 2 upload, and
    // call 3 and every later call return here while the counter keeps growing.
    sampleCount++;
    if (sampleCount >= AlgoConfig.maxReportCount) {
      return;
    }
    try {
      // FlatBuffers needs every string, vector and child table created before startReport, so all
      // offsets are built here first.
      FlatBufferBuilder builder = new FlatBufferBuilder();
      int version = builder.createString(HeaderConfig.getProductVersion());
      int offset_loc = buildTimedLocation(builder, location, currentTime, gpsTime);
      int offset_meas = buildMeasurements(builder, measures);
      int offset_clock = buildClock(builder, clock);
      int offset_other = buildLocation(builder, otherLocation);
      int offset_conf = builder.createString(TextUtils.isEmpty(AlgoConfig.configVersion) ? "null" : AlgoConfig.configVersion);
      // -1 marks an absent part. Below, each optional field is added only when its offset is
      // positive.
      int offset_result = (solveResult != null ? ReportTable.createSolveResultVector(builder, solveResult) : -1);
      int offset_rtk = (rtkResult != null ? ReportTable.createRtkResultVector(builder, rtkResult) : -1);
      int offset_feature = features != null ? ReportTable.createFeaturesVector(builder, features) : -1;
      // Gives e.g. name_version when a model name is set, and the literal "null" otherwise. The
      // config and cell strings follow the same rule.
      String modelName = !TextUtils.isEmpty(AlgoModel.modelName) ? (AlgoModel.modelName + "_" + AlgoConfig.modelVersion) : "null";
      int offset_name = builder.createString(modelName);
      int offset_cell = builder.createString(!TextUtils.isEmpty(cellTag) ? cellTag : "null");
      int offset_satellite = buildSatellites(builder, mSatelliteEntries);
      // Inside startReport/endReport only scalars and the offsets built above may be added;
      // creating a new object here would break the builder.
      ReportTable.startReport(builder);
      ReportTable.addSampleCount(builder, sampleCount);
      ReportTable.addReportTime(builder, lastReportTime);
      ReportTable.addState(builder, state);
      ReportTable.addActive(builder, active ? 1 : 0);
      ReportTable.addAlgoMode(builder, AlgoConfig.algoMode);
      ReportTable.addModelName(builder, offset_name);
      ReportTable.addMode(builder, mode);
      ReportTable.addCellTag(builder, offset_cell);
      ReportTable.addInactiveStableCount(builder, AlgoConfig.inactiveStableCount);
      ReportTable.addActiveStableCount(builder, AlgoConfig.activeStableCount);
      ReportTable.addMeasurementCount(builder, measures != null ? measures.size() : -1);
      ReportTable.addGnssCount(builder, gnssCount);
      ReportTable.addSolveState(builder, solveState);
      if (offset_result > 0) {
        ReportTable.addSolveResult(builder, offset_result);
      }
      if (offset_rtk > 0) {
        ReportTable.addRtkResult(builder, offset_rtk);
      }
      if (offset_feature > 0) {
        ReportTable.addFeatures(builder, offset_feature);
      }
      if (offset_loc > 0) {
        ReportTable.addTimedLocation(builder, offset_loc);
      }
      if (offset_other > 0) {
        ReportTable.addOtherLocation(builder, offset_other);
      }
      if (offset_meas > 0) {
        ReportTable.addMeasurements(builder, offset_meas);
      }
      if (offset_clock > 0) {
        ReportTable.addClock(builder, offset_clock);
      }
      // Config and product version are added unconditionally because their strings are always
      // created above.
      ReportTable.addConfig(builder, offset_conf);
      if (offset_satellite > 0) {
        ReportTable.addSatellites(builder, offset_satellite);
      }
      ReportTable.addProductVersion(builder, version);
      builder.finish(ReportTable.endReport(builder));

      // The finished buffer is gzipped and then Base64-encoded. An empty encoding skips the
      // upload.
      byte[] buffer = builder.sizedByteArray();
      String encodedStr = Base64.encodeToString(GZipUtils.compress(buffer), 2);
      if (!TextUtils.isEmpty(encodedStr)) {
        UpTunnel.reportBlockData(100212, encodedStr.getBytes());
      }
    } catch (Exception e) {
      // Any exception drops the whole report after logging it, but sampleCount has already been
      // incremented.
      ALLog.e("gnssalgo", e);
    }
  }

  /**
   * The list must be non-null, since size() is called on it directly. A null list throws, and
   * encodeAndReport's catch then drops the report. An empty list returns -1, so the field is
   * omitted.
   */
  private int buildSatellites(FlatBufferBuilder builder, List<SatelliteEntry> mSatelliteEntries) {
    int length = mSatelliteEntries.size();
    if (length == 0) {
      return -1;
    }
    int[] offsets = new int[length];
    for (int i = 0; i < length; i++) {
      // Each satellite's signal-type vector must exist before its table is created, because nested
      // objects cannot be built inside an open table.
      int offset_signalType = SatelliteTable.createSignalTypesVector(builder, mSatelliteEntries.get(i).signalTypes);
      offsets[i] = SatelliteTable.createSatellite(builder, 0, mSatelliteEntries.get(i).svid, offset_signalType);
    }
    return ReportTable.createSatellitesVector(builder, offsets);
  }

  /**
   * 构建卫星信息
   *
   * @param builder 缓存区
   * @return 偏移点
   */
  private int buildMeasurements(FlatBufferBuilder builder, List<AmapGnssMeasurement> measures) {
    // Only for platform version 26 or higher and a non-null list. Null entries are filtered out
    // first, so the offsets array has no gaps.
    if (HeaderConfig.getSystemVersionInt() >= 26 && measures != null) {
      final List<AmapGnssMeasurement> anotherList = new ArrayList<>();
      for (AmapGnssMeasurement a : measures) {
        if (a != null) {
          anotherList.add(a);
        }
      }

      int length = anotherList.size();
      // A list holding only nulls ends up empty here, and the field is then omitted.
      if (length == 0) {
        return -1;
      }

      int[] offsets = new int[length];
      for (int i = 0; i < length; i++) {
        AmapGnssMeasurement measure = anotherList.get(i);
        // codeType is used only on version 29 or higher when it is non-empty; otherwise the string
        // "null" is written.
        String codeType = HeaderConfig.getSystemVersionInt() >= 29 && !TextUtils.isEmpty
            (measure.codeType) ? measure.codeType : "null";
        int offset_code = builder.createString(codeType);
        int accumulatedeRangeState = measure.accumulatedDeltaRangeState;
        double accumulatedDeltaRangeMeters = measure.accumulatedDeltaRangeMeters;
        double accumulatedDeltaRangeUncertaintyMeters = measure.accumulatedDeltaRangeUncertaintyMeters;
        double automaticGainControlLevelDb = measure.automaticGainControlLevelDb;
        // Unset values are mapped to -9999. Double.MAX_VALUE marks unset for AGC, carrier phase
        // and its uncertainty, and SNR; -1 for carrier frequency; Long.MAX_VALUE for carrier
        // cycles. The other fields are copied unchanged.
        automaticGainControlLevelDb = (automaticGainControlLevelDb != Double.MAX_VALUE) ?
            automaticGainControlLevelDb : -9999;
        float carrierFrequencyHz = measure.carrierFrequencyHz;
        carrierFrequencyHz = (carrierFrequencyHz != -1) ? carrierFrequencyHz : -9999;
        long carrierCycles = measure.carrierCycles;
        carrierCycles = (carrierCycles != Long.MAX_VALUE) ? carrierCycles : -9999;
        double carrierPhase = measure.carrierPhase;
        carrierPhase = (carrierPhase != Double.MAX_VALUE) ? carrierPhase : -9999;
        double carrierPhaseUncertainty = measure.carrierPhaseUncertainty;
        carrierPhaseUncertainty = (carrierPhaseUncertainty != Double.MAX_VALUE) ?
            carrierPhaseUncertainty : -9999;
        double mCn0DbHz = measure.cn0DbHz;
        int constellationType = measure.constellationType;
        int multipathIndicator = measure.multipathIndicator;
        double pseudorangeRateMetersPerSecond = measure.pseudorangeRateMetersPerSecond;
        double pseudorangeRateUncertaintyMetersPerSecond = measure.pseudorangeRateUncertaintyMetersPerSecond;
        long receivedSvTimeNanos = measure.receivedSvTimeNanos;
        long receivedSvTimeUncertaintyNanos = measure.receivedSvTimeUncertaintyNanos;
        double snrInDb = measure.snrInDb;
        snrInDb = (snrInDb != Double.MAX_VALUE) ? snrInDb : -9999;
        int state = measure.state;
        int svid = measure.svid;
        double mTimeOffsetNanos = measure.timeOffsetNanos;
        // The argument order must match MeasurementTable.createMeasurement field for field, or
        // values land in the wrong columns.
        offsets[i] = MeasurementTable.createMeasurement(builder, accumulatedeRangeState, accumulatedDeltaRangeMeters, accumulatedDeltaRangeUncertaintyMeters, automaticGainControlLevelDb, carrierFrequencyHz, carrierCycles, carrierPhase, carrierPhaseUncertainty, mCn0DbHz, offset_code, constellationType, multipathIndicator,
            pseudorangeRateMetersPerSecond, pseudorangeRateUncertaintyMetersPerSecond, receivedSvTimeNanos, receivedSvTimeUncertaintyNanos, snrInDb, state, svid, mTimeOffsetNanos);
      }
      return ReportTable.createMeasurementsVector(builder, offsets);
    } else {
      return -1;
    }
  }

  /**
   * 构建时钟信息，无效值以 -9999 代替
   */
  private int buildClock(FlatBufferBuilder builder, AmapGnssClock clock) {
    // Same gate as buildMeasurements. In the clock, Double.MAX_VALUE marks unset bias and drift,
    // -1 marks unset uncertainties and leap second, and Long.MAX_VALUE marks unset full bias; all
    // of these become -9999.
    if (HeaderConfig.getSystemVersionInt() >= 26 && clock != null) {
      double mBiasNanos = clock.biasNanos;
      mBiasNanos = (mBiasNanos != Double.MAX_VALUE) ? mBiasNanos : -9999;
      double mBiasUncertaintyNanos = clock.biasUncertaintyNanos;
      mBiasUncertaintyNanos = (mBiasUncertaintyNanos != -1) ? mBiasUncertaintyNanos : -9999;
      double mDriftNanosPerSecond = clock.driftNanosPerSecond;
      mDriftNanosPerSecond = (mDriftNanosPerSecond != Double.MAX_VALUE) ? mDriftNanosPerSecond : -9999;
      double mDriftUncertaintyNanosPerSecond = clock.driftUncertaintyNanosPerSecond;
      mDriftUncertaintyNanosPerSecond = (mDriftUncertaintyNanosPerSecond != -1) ? mDriftUncertaintyNanosPerSecond : -9999;
      long fullBiasNanos = clock.fullBiasNanos;
      fullBiasNanos = (fullBiasNanos != Long.MAX_VALUE) ? fullBiasNanos : -9999;
      int mHardwareClockDiscontinuityCount = clock.hardwareClockDiscontinuityCount;
      int mLeapSecond = clock.leapSecond;
      mLeapSecond = (mLeapSecond != -1) ? mLeapSecond : -9999;
      long timeNanos = clock.timeNanos;
      double mTimeUncertaintyNanos = clock.timeUncertaintyNanos;
      mTimeUncertaintyNanos = (mTimeUncertaintyNanos != -1) ? mTimeUncertaintyNanos : -9999;
      // Defaults to -9999 and is filled only on version 29 or higher when the clock reports the
      // field as present.
      long elapsedRealtimeNanos = -9999;
      if (HeaderConfig.getSystemVersionInt() >= 29 && clock.hasElapsedRealtimeNanos()) {
        elapsedRealtimeNanos = clock.elapsedRealtimeNanos;
      }
      double elapsedRealtimeUncertaintyNanos = -9999;
      if (HeaderConfig.getSystemVersionInt() >= 29 && clock.hasElapsedRealtimeUncertaintyNanos()) {
        elapsedRealtimeUncertaintyNanos = clock.elapsedRealtimeUncertaintyNanos;
      }
      return ClockTable.createClock(builder, mBiasNanos, mBiasUncertaintyNanos, mDriftNanosPerSecond, mDriftUncertaintyNanosPerSecond,
          fullBiasNanos, mHardwareClockDiscontinuityCount, mLeapSecond, timeNanos, mTimeUncertaintyNanos, elapsedRealtimeNanos, elapsedRealtimeUncertaintyNanos);
    } else {
      return -1;
    }
  }

  /**
   * 构建带时间的点
   *
   * @param builder 缓存对象
   * @param location 定位点
   * @return 偏移点
   */
  private int buildTimedLocation(FlatBufferBuilder builder, AmapLocation location, long elapsedTime, long gpsTime) {
    // elapsedTime receives the session's current time from processEpoch, not a time taken from the
    // location. A null location yields -1, so the field is omitted.
    if (location != null) {
      String provider = location.getProvider();
      int offset_p = builder.createString(TextUtils.isEmpty(provider) ? "" : provider);
      return LocationTimedTable.createLocationTimed(builder, elapsedTime, gpsTime, location.getLocationUtcTime(), offset_p, location.getLongitude(),
          location.getLatitude(), location.getAltitude(), location.getAccuracy(), location.getSpeed(), location.getBearing(),
          location.getLocationTickTime(), location.getSubType());
    } else {
      return -1;
    }
  }

  /**
   * 构建点
   *
   * @param builder 缓存对象
   * @return 偏移点
   */
  private int buildLocation(FlatBufferBuilder builder, AmapLocation location) {
    if (location != null) {
      // The cache field is always an empty string. The second string joins cache type and retype
      // with ";", so a location that is not AmapLocationNetwork gives just ";".
      int cache_offset = builder.createString("");
      int retype_offset = builder.createString(cacheTypeOf(location) + ";" + retypeOf(location));
      return LocationTable.createLocation(builder, location.getLocationUtcTime(), location.getLongitude(), location.getLatitude(), location.getAccuracy(), location.getSpeed(), cache_offset, retype_offset);
    } else {
      return -1;
    }
  }

  /**
   * 记录发布点
   */
  private String retypeOf(AmapLocation amapLocation) {
    // Returns "" when the location is not AmapLocationNetwork or when its retype is empty, so the
    // joined string never contains "null".
    if (amapLocation instanceof AmapLocationNetwork) {
      AmapLocationNetwork network = (AmapLocationNetwork) amapLocation;
      String retype = network.getRetype();
      if (!TextUtils.isEmpty(retype)) {
        return retype;
      }
    }
    return "";
  }

  /**
   * 记录缓存点
   */
  private String cacheTypeOf(AmapLocation amapLocation) {
    // Same fallback as retypeOf: "" unless a network location carries a non-empty cache type.
    if (amapLocation instanceof AmapLocationNetwork) {
      AmapLocationNetwork network = (AmapLocationNetwork) amapLocation;
      String cacheType = network.getCacheType();
      if (!TextUtils.isEmpty(cacheType)) {
        return cacheType;
      }
    }
    return "";
  }

  /**
   * 算法处理模块
   *
   * @param session 算法会话
   */
  public void processEpoch(GnssSession session) {
    //只有android8.0以上会执行算法相关逻辑
    int version = HeaderConfig.getSystemVersionInt();
    // Below version 26, listener state 0 is sent and nothing else runs.
    if (version >= 26) {
      long now = AmapContext.getPlatformStatus().getCurrentTimeMillis();
      AmapLocation mAmapLocation = session.getLatestLocation();
      // Needs a latest location whose UTC time is at most 10000 ms behind now. Otherwise state 4
      // is sent below.
      if (mAmapLocation != null && now - mAmapLocation.getLocationUtcTime() <= 10000) {
        //相邻两次算法预测的时差没有达到配置预期，跳过后续流程
        if (now - lastReportTime >= AlgoConfig.algoInterval * 0.9) {
          // The 0.9 factor allows for timer jitter: with algoInterval 1000, a gap of 900 ms is
          // enough. The time is stored before the measurement checks, so an epoch that exits early
          // still uses up its slot.
          lastReportTime = now;
        } else {
          // Too soon after the last accepted epoch: state 0 and no report.
          session.getStateListener().onStateChanged(0, null);
          return;
        }

        try {
          /**
           * 提取算法相关字段
           */
          List<AmapGnssMeasurementsEvent> mGnssMeasurementsEvents = session.getMeasurementEvents();
          if (mGnssMeasurementsEvents == null || mGnssMeasurementsEvents.size() <= 0) {
            // Returns without notifying the listener and without reporting.
            return;
          }

          int last = mGnssMeasurementsEvents.size() - 1;
          //0,保持， 1， 停， 2，动， 3，置信度降低
          int result = 0;
          // Only the newest event is used, and earlier events in the list are ignored.
          AmapGnssMeasurementsEvent event = mGnssMeasurementsEvents.get(last);
          if (event == null) {
            session.getStateListener().onStateChanged(0, null);
            return;
          }

          List<AmapGnssMeasurement> measures = event.measurementList;
          //gps时间
          AmapGnssClock gnssClock = event.clock;

          //算法预测系列点
          double thresh = 30;
          // Reset here so a report never carries the previous epoch's solve. Paths that skip the
          // solver report zeros.
          rtkResult = new double[6];
          solveResult = new int[2];
          int algoResult = -1;
          int solveState = -1;
          // Reads the list directly, so an event with a null measurement list throws here. The
          // catch below logs it, and no listener call or report follows.
          int size_meas = event.measurementList.size();
          RtkSolM mRtkSolM = new RtkSolM();
          if (AlgoConfig.algoMode == 1) {
            //记载模型测试特征
            features = new double[32];
            //特征大小错误
            if (AlgoModel.featureSize > 31) {
              // algoMode is a shared static, so this switch to mode 2 lasts for all later epochs.
              // Those epochs then take the session-mode paths below.
              AlgoConfig.algoMode = 2;
              UpTunnel.reportBlockData(100225, ("modle size error:" + AlgoModel.featureSize).getBytes());
              session.getStateListener().onStateChanged(0, null);
              return;
            }
            int begin = 0;
            // Feature layout: switch 0 fills 6 values (solve flag, used ratio, 4 solver values),
            // switch 1 adds 7, switch 2 adds 17, and switch 3 adds 2 without advancing begin. With
            // all switches on, 6+7+17 = 30, so the last 2 fill indices 30 and 31 of the 32.
            if (AlgoConfig.featureSwitches[0] == 1) {
              //计算RTK解算结果
              SolveResult result_tmp = Solver.solve(0, now, event, null, null, false, 0, new double[]{thresh});
              //解算结束
              solveResult = result_tmp.states;
              // First state code: -2 and -3 mean no solve is possible (state 0), and -9 is an
              // error (state 3). Both return without a report.
              solveState = solveResult[0];
              rtkResult = Solver.lastResult;
              mRtkSolM = Solver.lastRtkSol;
              //不可以解算
              if (solveState == -2 || solveState == -3) {
                session.getStateListener().onStateChanged(0, null);
                return;
              }
              //异常
              if (solveState == -9) {
                session.getStateListener().onStateChanged(3, null);
                return;
              }

              //算法预测结果
              if (solveState == 1) {
                //解算成功的标记
                features[0] = 1;
              } else {
                features[0] = 0;
              }
              //解算卫星占比
              features[1] = (1.0 * result_tmp.usedCount / measures.size());
              //解算结果
              System.arraycopy(rtkResult, 0, features, 2, 4);

              begin = 6;
            }
            if (AlgoConfig.featureSwitches[1] == 1) {
              //卫星频率数量特征
              double[] measureFeature = MeasurementFeatures.extract(measures, session.getGnssStatus());
              System.arraycopy(measureFeature, 0, features, begin, 7);
              begin += 7;
            }
            if (AlgoConfig.featureSwitches[2] == 1) {
              //传感器采样参数
              double[] mSensorFeature = SensorFeatures.extract(measures, gnssClock, sampleCount, mAmapLocation, sensorBuffer);
              System.arraycopy(mSensorFeature, 0, features, begin, 17);
              begin += 17;
            }
            if (AlgoConfig.featureSwitches[3] == 1) {
              // Checks index 0, which holds the solve-success flag when switch 0 is on.
              if (features[0] == 1) {
                double[] mFeature = featureExtractor.extract(mRtkSolM, lastReportTime, session.getSatelliteEntries());
                System.arraycopy(mFeature, 0, features, begin, 2);
              }
            }
            algoResult = AlgoModel.predict(features);
          } else if (session.getMode() == 0) {
            // Session mode 0 uses the solver directly. FeatureCalc.predict runs only when
            // solveState is 1; any other state leaves algoResult at -1, which counts as a failure
            // below.
            SolveResult result_tmp = Solver.solve(0, now, event, null, null, false, 0, new double[]{thresh});
            //解算结束
            solveResult = result_tmp.states;
            solveState = solveResult[0];
            rtkResult = Solver.lastResult;
            //不可以解算
            if (solveState == -2 || solveState == -3) {
              session.getStateListener().onStateChanged(0, null);
              return;
            }
            //异常
            if (solveState == -9) {
              session.getStateListener().onStateChanged(3, null);
              return;
            }
            //算法预测结果
            if (solveState == 1) {
              algoResult = FeatureCalc.predict(rtkResult);
            }
          } else {
            // Predicts from the measurements alone; solveState stays -1 in the report.
            algoResult = MeasurementFeatures.predict(measures);
          }

          // Debounce: the state flips only when the run length exactly equals the threshold for
          // the current state. Example: inactive with inactiveStableCount 3, predictions 1,1,1 set
          // active and result 2 on the third. Further 1s leave result at 0 (hold), because the
          // count has passed the threshold.
          if (algoResult == 0 || algoResult == 1) {
            //连续相同结果达到阈值才切换状态
            if (algoResult != lastState) {
              stableCount = 0;
            }
            stableCount++;
            if (stableCount == (active ? AlgoConfig.activeStableCount : AlgoConfig.inactiveStableCount)) {
              active = algoResult != 0;
              result = active ? 2 : 1;
            }
            lastState = algoResult;
            failCount = 0;
          } else {
            // Once maxFailCount is reached, this epoch and each later failing one send state 3 and
            // skip the report. The counter is cleared only by a valid prediction.
            failCount++;
            if (failCount >= AlgoConfig.maxFailCount) {
              session.getStateListener().onStateChanged(3, null);
              return;
            }
          }
          // result is 0 (hold) unless the debounce above switched state in this epoch.
          session.getStateListener().onStateChanged(result, null);
          //上报算法数据
          encodeAndReport(algoResult, size_meas, solveState, measures, gnssClock, mAmapLocation, session.getGpsTime(), session.getCurrentTime(), session.getOtherLocation(), session.getMode(), session.getCellTag(), session.getSatelliteEntries());
        } catch (Exception e) {
          ALLog.e("gnssalgo", e);
        }
      } else {
        session.getStateListener().onStateChanged(4, null);
      }
    } else {
      session.getStateListener().onStateChanged(0, null);
    }
  }
}
