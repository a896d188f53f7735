/*
 * Holds six values copied from an MlStatsEventBuilder when the event is built, and returns each
 * from a getter. MlStatsEventEncoder.encode reads these getters and writes each value under a
 * descriptor whose protobuf tag equals that getter's FieldTag value.
 */
package mlkit.stats;

import com.google.firebase.encoders.annotations.Encodable;

/**
 * A model class for the ML Kit stats event fields encoded by {@link MlStatsEventEncoder}.
 */
@Encodable
public final class MlStatsEvent {
  private final SystemInfo systemInfo;
  private final EventName eventName;
  private final ClientType clientType;
  private final FaceLoad faceLoad;
  private final FaceDetection faceDetection;
  private final AggregatedFaceDetection aggregatedFaceDetection;

  /**
   * Copies each value through the builder's static accessors into final fields, so the event
   * cannot change after this. The second parameter is not read.
   */
  MlStatsEvent(MlStatsEventBuilder eventBuilder, BuilderToken unused) {
    systemInfo = MlStatsEventBuilder.systemInfo(eventBuilder);
    eventName = MlStatsEventBuilder.eventName(eventBuilder);
    clientType = MlStatsEventBuilder.clientType(eventBuilder);
    faceDetection = MlStatsEventBuilder.faceDetection(eventBuilder);
    faceLoad = MlStatsEventBuilder.faceLoad(eventBuilder);
    aggregatedFaceDetection = MlStatsEventBuilder.aggregatedFaceDetection(eventBuilder);
  }

  /**
   * Tag 32 must stay equal to the tag the encoder gives aggregatedOnDeviceFaceDetectionLogEvent,
   * and the same pairing holds for each FieldTag below.
   */
  @FieldTag(value = 32)
  public AggregatedFaceDetection getAggregatedFaceDetection() {
    return aggregatedFaceDetection;
  }

  @FieldTag(value = 61)
  public ClientType getClientType() {
    return clientType;
  }

  @FieldTag(value = 2)
  public EventName getEventName() {
    return eventName;
  }

  @FieldTag(value = 5)
  public FaceDetection getFaceDetection() {
    return faceDetection;
  }

  @FieldTag(value = 59)
  public FaceLoad getFaceLoad() {
    return faceLoad;
  }

  @FieldTag(value = 1)
  public SystemInfo getSystemInfo() {
    return systemInfo;
  }
}
