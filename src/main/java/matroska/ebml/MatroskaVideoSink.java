/*
 * Writes incoming video frames to files through MatroskaRecorder, opening a recorder on the first
 * frame processed while the sink is enabled. doProcessFrame, the disabled-change listener and
 * doDestroy each open, write or close the recorder only inside synchronized(lock). Closing a
 * recorder resets both timestamps to -1 and fires stopAction. The next enabled frame then opens a
 * new file and fires startAction. A failed write raises a key frame request instead of recording
 * the frame.
 */
package matroska.ebml;

import fm.lanvozo.IdentifiedAction;
import fm.lanvozo.KeyFrameRequestControlFrame;
import fm.lanvozo.VideoBuffer;
import fm.lanvozo.VideoFrame;
import fm.lanvozo.VideoSink;
import lanvozo.Action;
import lanvozo.D6_2;
import lanvozo.G4_2;

import java.util.ArrayList;
import java.util.List;

/**

 Records video frames to a Matroska file.

 */
public class MatroskaVideoSink extends VideoSink {	

	/**
	 * Taken from the recorder each time one is opened.
	 */
	private String filename;
	/**
	 * -1 while no recording is open; otherwise the timestamp of the frame that opened the file.
	 */
	private long firstTimestamp;
	/**
	 * Advanced only when a frame is written successfully.
	 */
	private long lastTimestamp;
	private String path;
	/**
	 * Null between recordings and non-null only while a file is open.
	 */
	private MatroskaRecorder recorder;

	private List<Action> startListeners;
	private List<Action> stopListeners;
	/**
	 * Each is invoked only when non-null, and the constructor leaves both null.
	 */
	private Action startAction;
	private Action stopAction;
	/**
	 * Guards the recorder and both timestamps across frame processing, disabling and destroy.
	 */
	private Object lock;
	private static G4_2 logger = D6_2.j(MatroskaVideoSink.class);

	public MatroskaVideoSink(String filePath) {
		startListeners = new ArrayList<Action>();
		stopListeners = new ArrayList<Action>();
		stopAction = null;
		startAction = null;
		lock = new Object();
		initialize(filePath);
	}

	/**
	 * The caller must hold lock and have checked that recorder is non-null. recorder is cleared
	 * before stopAction runs, so a stop handler sees no open recorder.
	 */
	private void closeRecorder() {
		recorder.close();
		recorder = null;

		// Fire stop event for this output file.
		if (stopAction != null) stopAction.invoke();

		// -1 indicates that there is no current recording
		setFirstTimestamp(-1);
		setLastTimestamp(-1);
	}

	private void initialize(String filePath) {		
		setPath(filePath);

		// The action carries a fixed id; doDestroy later passes a new action with the same id to
		// removeOnDisabledChange.
		super.addOnDisabledChange(new IdentifiedAction() {
			@Override
			public String getId() {
				return "fm.lanvozo.matroska.VideoSink.videoSinkOnDisabledChange";
			}

			@Override
			public void invoke() {
				stopIfDisabled();
			}
		});
	}

	/**
	 * Runs under lock with recorder null; the frame that triggers it supplies both the first and
	 * last timestamp.
	 */
	private void openRecorder(VideoFrame rawFrame) {				
		// Create a new output file.
		MatroskaRecorder recorder2 = new MatroskaRecorder(getPath(), super.getInputFormat());
		recorder = recorder2;
		recorder2.start();
		setFilename(recorder.getFilename());

		setFirstTimestamp(rawFrame.getTimestamp());
		setLastTimestamp(rawFrame.getTimestamp());

		// Fire start event for this new output file.
		if(startAction != null) 
		{
			startAction.invoke();
		};
	}

	private void setFirstTimestamp(long value) {
		firstTimestamp = value;
	}

	private void setFilename(String value) {
		filename = value;
	}

	private void setLastTimestamp(long value) {
		lastTimestamp = value;
	}

	private void setPath(String value) {
		path = value;
	}

	private void stopIfDisabled() {
		if (getDisabled()) {
			// recorder is checked again under the lock, so a file already closed by destroy is not
			// closed a second time.
			synchronized(lock) {
				if (recorder != null) closeRecorder();
			}
		}
	}	

	public String getPath() {
		return path;
	}

	@Override
	protected void doDestroy() {		
		// Closes any open file before the disabled-change listener is removed.
		synchronized(lock) {
			if (recorder != null) closeRecorder();
		}

		super.removeOnDisabledChange(new IdentifiedAction() {
			@Override
			public String getId() {
				return "fm.lanvozo.matroska.VideoSink.videoSinkOnDisabledChange";
			}

			@Override
			public void invoke() {
				stopIfDisabled();
			}
		});
	}

	@Override
	public String getLabel() {
		return "Matroska Video Sink";
	}

	@Override
	protected void doProcessFrame(VideoFrame inputFrame, VideoBuffer frameBuffer) {			

		synchronized(lock) {
			// A disabled sink drops the frame before a recorder is opened, so no file is created
			// while disabled.
			if (getDisabled()) return;

			if (recorder == null) {
				openRecorder(inputFrame);
			}

			if (recorder.isReady()) {
				// We've successfully recorded the frame.
				if (recorder.writeFrame(frameBuffer, inputFrame.getTimestamp())) {
					setLastTimestamp(inputFrame.getTimestamp());
				}
				// Something went wrong as we were trying to write our frame.
				else {
					// Raises a key frame request after a failed write; lastTimestamp keeps its
					// previous value.
					KeyFrameRequestControlFrame controlFrame = new KeyFrameRequestControlFrame();
					super.raiseControlFrame(controlFrame);
				}
			}
			else {
				// The frame is dropped, the recorder stays open, and readiness is checked again on
				// the next frame.
				logger.v("Cannot record. Recorder is not ready.");
			}
		}
	}
}
