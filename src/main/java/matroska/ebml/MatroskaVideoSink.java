package matroska.ebml;

import lanvozo.D6_2;
import lanvozo.G4_2;
import lanvozo.He_2;
import lanvozo.O8_2;
import lanvozo.Te_2;
import lanvozo.bf_2;
import lanvozo.g4_2;
import lanvozo.k4_2;

import java.util.ArrayList;
import java.util.List;

/**

 Records video frames to a Matroska file.

 */
public class MatroskaVideoSink extends bf_2 {	

	private String filename;
	private long firstTimestamp;
	private long lastTimestamp;
	private String path;
	private MatroskaRecorder recorder;

	private List<g4_2> startListeners;
	private List<g4_2> stopListeners;
	private g4_2 startAction;
	private g4_2 stopAction;
	/**
	 * Guards the recorder and the timestamps. Frame processing, disabling and destroy all take it.
	 */
	private Object lock;
	private static G4_2 logger = D6_2.j(MatroskaVideoSink.class);

	public MatroskaVideoSink(String filePath) {
		startListeners = new ArrayList<g4_2>();
		stopListeners = new ArrayList<g4_2>();
		stopAction = null;
		startAction = null;
		lock = new Object();
		initialize(filePath);
	}

	/**
	 * Callers must hold lock and must already have checked that recorder is non-null.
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

		super.addOnDisabledChange(new k4_2() {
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
	 * Runs under lock on the first frame after construction or after a close, so each enabled
	 * period gets a new output file. Both timestamps start at this frame.
	 */
	private void openRecorder(Te_2 rawFrame) {				
		// Create a new output file.
		MatroskaRecorder recorder2 = new MatroskaRecorder(getPath(), super.getInputFormat());
		recorder = recorder2;
		recorder2.start();
		setFilename(recorder.getFilename());

		setFirstTimestamp(rawFrame.U());
		setLastTimestamp(rawFrame.U());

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

	/**
	 * Only a switch to disabled closes the file. After re-enabling, the next frame opens a new
	 * one.
	 */
	private void stopIfDisabled() {
		if (getDisabled()) {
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
		synchronized(lock) {
			if (recorder != null) closeRecorder();
		}

		// A fresh handler carrying the same id as the one added in initialize, not the same
		// instance.
		super.removeOnDisabledChange(new k4_2() {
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
	protected void doProcessFrame(Te_2 inputFrame, He_2 frameBuffer) {			

		synchronized(lock) {
			// A disabled sink drops frames without opening a recorder.
			if (getDisabled()) return;

			if (recorder == null) {
				openRecorder(inputFrame);
			}

			// Frames that arrive while the recorder is not ready are logged and dropped, and
			// lastTimestamp does not advance.
			if (recorder.isReady()) {
				// We've successfully recorded the frame.
				if (recorder.writeFrame(frameBuffer, inputFrame.U())) {
					setLastTimestamp(inputFrame.U());
				}
				// Something went wrong as we were trying to write our frame.
				else {
					// On a failed write a control frame is raised, and lastTimestamp keeps its
					// previous value.
					O8_2 controlFrame = new O8_2();
					super.raiseControlFrame(controlFrame);
				}
			}
			else {
				logger.v("Cannot record. Recorder is not ready.");
			}
		}
	}
}
