/*
 * Audio track that takes media inputs and, for each PCM buffer passing through them, applies gain,
 * raises a PCM event, feeds the level context when a level listener is set, and then applies
 * volume. A attaches each input: grouped tracks forward their PCM buffers to R0, the first PCM
 * processor or raiser gets the gain hook J0, and the newest PCM one gets the volume hook K0. J0,
 * K0 and R0 check which hooks exist, so a stage carrying both hooks applies gain and volume once
 * each. destroy removes the listeners it added, using the same ids.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;

import lanvozo.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class l0_2 extends X7_2<r4_2, s4_2, p4_2, q4_2, o4_2, h0_2, g0_2, d0_2, l0_2, O_2, Z_2, P_2, Q_2, X_2> implements u4_2 {
	public l0_2() {
		C0(null);
	}

	public l0_2(o4_2 output) {
		C0(output);
	}

	/**
	 * Shared constructor body: gain and volume start at 1.0. m is created before A runs because A
	 * checks its size and appends to it.
	 */
	private void C0(o4_2 output) {
		p = new ArrayList<>();
		q = new ArrayList<>();
		w = null;
		x = null;
		n = 1.0;
		v = 1.0;
		m = new ArrayList<>();
		if (output != null) {
			A((o4_2)output);
		}
		o = new a0_2();
		// Listeners are matched by id on removal, so the ids must stay the same.
		o.b(new IdentifiedCallback<Double>() {
			public void invoke(Double l) {
				z0(l);
			}
			public String getId() { return "fm.lanvozo.AudioTrack.audioLevelContextOnLevel"; }
		});
	}

	/**
	 * Wraps the given tracks in a grouped input; A later reaches those tracks through w().
	 */
	protected O_2 J(final l0_2[] sources) {
		return new O_2(sources);
	}

	/**
	 * Level context; its level callback forwards to z0, and L0 feeds it samples.
	 */
	private a0_2 o;
	private List<Callback<Double>> p;
	/**
	 * PCM listeners added by u0; x dispatches to them and is non-null only while q has entries.
	 */
	private List<Callback<P_2>> q;
	private Callback<Double> w;
	private Callback<P_2> x;
	/**
	 * Gain and volume factors passed to buffer.v, both starting at 1.0.
	 */
	private double n;
	private double v;
	/**
	 * r or s is the single gain stage (processor or raiser); t or u holds the volume hook.
	 */
	private p4_2 r;
	private r4_2 s;
	private p4_2 t;
	private r4_2 u;
	/**
	 * Inputs in the order A received them; K returns a copy as an array.
	 */
	private ArrayList<o4_2> m;

	public o4_2[] K() {
		return m.toArray(new o4_2[0]);
	}

	protected boolean T(o4_2 input) {
		return input instanceof O_2;
	}

	protected boolean U(o4_2 input) {
		return input instanceof p4_2;
	}

	protected boolean V(o4_2 input) {
		return input instanceof r4_2;
	}

	protected boolean W(o4_2 input) {
		return input instanceof g0_2;
	}

	protected boolean X(o4_2 input) {
		return input instanceof h0_2;
	}

	protected boolean Y(o4_2 input) {
		return input instanceof i0_2;
	}

	// Gain hook: applies gain, raises PCM and level events; applies volume too when no volume hook exists.
	private void J0(Z_2 mediaFrame) {
		P_2 buffer = mediaFrame.F(X_2.getPcmName());
		v0(buffer);
		M0(buffer);
		L0(buffer);
		// When t and u are both null, no K0 hook is registered, so volume is applied here or it
		// would be skipped.
		if (t == null && u == null) {
			w0(buffer);
		}
	}

	// Volume hook: does the gain work as well when no gain hook exists.
	private void K0(Z_2 mediaFrame) {
		P_2 buffer = mediaFrame.F(X_2.getPcmName());
		// When a J0 hook exists, it does these steps, and running them here too would apply gain
		// twice.
		if (r == null && s == null) {
			v0(buffer);
			M0(buffer);
			L0(buffer);
		}
		w0(buffer);
	}

	/**
	 * Samples, clock rate and channel count go to the level context only while a level listener w
	 * is set; the context reports back through z0.
	 */
	private void L0(P_2 buffer) {
		if (buffer != null && w != null) {
			o.e(buffer.getDataBuffer(), buffer.getFormat().getClockRate(), buffer.getFormat().getChannelCount());
		}
	}

	private void M0(P_2 buffer) {
		if (buffer != null) {
			// Reading x once into a local keeps the check and the call on the same reference even
			// if N0 clears x in between.
			Callback<P_2> listener = this.x;
			if (listener != null) {
				listener.invoke((P_2)buffer);
			}
		}
	}

	private void O0() {
		super.c0();
	}

	/**
	 * Only the Started and Stopped states map to base events; any other state is ignored.
	 */
	private void P0(h0_2 source) {
		O7_2 state = source.O();
		if (state == O7_2.Started) {
			super.d0();
		}
		else if (state == O7_2.Stopped) {
			super.e0();
		}
	}

	private void Q0() {
		super.f0();
	}

	public double getGain() {
		return n;
	}

	public double getVolume() {
		return v;
	}

	// PCM from a grouped track, handled here only when this track has no hooks of its own.
	private void R0(P_2 buffer) {
		if (r == null && t == null && s == null && u == null) {
			v0(buffer);
			M0(buffer);
			L0(buffer);
			w0(buffer);
		}
	}

	/**
	 * A null buffer is skipped; otherwise the gain factor n is passed to the buffer.
	 */
	private void v0(P_2 buffer) {
		if (buffer != null) {
			buffer.v(getGain());
		}
	}

	private void w0(P_2 buffer) {
		if (buffer != null) {
			buffer.v(getVolume());
		}
	}

	/**
	 * Wires one input in. Non-PCM or formatless processors and raisers get no hooks but are still
	 * recorded in m.
	 */
	protected void A(o4_2 input) {
		if (input instanceof O_2) {
			l0_2[] audioTracks = ((O_2)input).w();
			// Every grouped track gets a listener with the same id, so destroy can remove it from
			// each track by that id.
			for (final l0_2 track : audioTracks) {
				track.u0(new IdentifiedCallback<P_2>() {
					public void invoke(P_2 p) {
						R0(p);
					}
					public String getId() { return "fm.lanvozo.AudioTrack.trackOnPcmBuffer"; }
				});
			}
		}
		else {
			if (input instanceof p4_2) {
				p4_2 inputProcessor = (p4_2)input;
				X_2 mediaFormat = inputProcessor.getInputFormat();
				if (mediaFormat != null && mediaFormat.getIsPcm()) {
					// Only the first PCM stage, whether processor or raiser, gets the gain hook,
					// so gain is applied once.
					if (r == null && s == null) {
						r = inputProcessor;
						inputProcessor.addOnProcessFrame(new IdentifiedCallback<Z_2>() {
							public void invoke(Z_2 f) {
								J0(f);
							}
							public String getId() { return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame"; }
						});
					}
					// The volume hook is taken off any earlier volume stage before moving to this
					// input, so only one K0 hook stays registered.
					if (t != null) {
						t.removeOnProcessFrame(new IdentifiedCallback<Z_2>() {
							public void invoke(Z_2 f) {
								K0(f);
							}
							public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
						});
					}
					if (u != null) {
						u.removeOnRaiseFrame(new IdentifiedCallback<Z_2>() {
							public void invoke(Z_2 f) {
								K0(f);
							}
							public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
						});
					}
					// A processor that just took the gain hook also becomes the volume stage. With
					// one PCM processor, J0 and K0 both run on it and skip each other's steps.
					t = inputProcessor;
					inputProcessor.addOnProcessFrame(new IdentifiedCallback<Z_2>() {
						public void invoke(Z_2 f) {
							K0(f);
						}
						public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
					});
				}
			}
			// An input that is both a processor and a raiser runs both branches. The raiser branch
			// runs second, removes the K0 hook just added on the processing side and keeps volume
			// on the raise side.
			if (input instanceof r4_2) {
				r4_2 outputRaiser = (r4_2)input;
				X_2 mediaFormat = outputRaiser.getOutputFormat();
				if (mediaFormat != null && mediaFormat.getIsPcm()) {
					if (r == null && s == null) {
						s = outputRaiser;
						outputRaiser.addOnRaiseFrame(new IdentifiedCallback<Z_2>() {
							public void invoke(Z_2 f) {
								J0(f);
							}
							public String getId() { return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame"; }
						});

					}
					if (t != null) {
						t.removeOnProcessFrame(new IdentifiedCallback<Z_2>() {
							public void invoke(Z_2 f) {
								K0(f);
							}
							public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
						});
					}
					if (u != null) {
						u.removeOnRaiseFrame(new IdentifiedCallback<Z_2>() {
							public void invoke(Z_2 f) {
								K0(f);
							}
							public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
						});
					}
					u = outputRaiser;
					outputRaiser.addOnRaiseFrame(new IdentifiedCallback<Z_2>() {
						public void invoke(Z_2 f) {
							K0(f);
						}
						public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
					});
				}
			}
		}
		// Only the first child source drives the mute and state events.
		if (ListUtil.size(m) == 0 && input instanceof h0_2) {
			final h0_2 mutableMediaInput = (h0_2)input;
			mutableMediaInput.H(new DataBuffer() {
				public void invoke() {
					O0();
				}
				public String getId() { return "fm.lanvozo.AudioTrack.sourceOnMuted"; }
			});
			mutableMediaInput.I(new DataBuffer() {
				public void invoke() {
					Q0();
				}
				public String getId() { return "fm.lanvozo.AudioTrack.sourceOnUnmuted"; }
			});
			mutableMediaInput.addOnStateChange(new IdentifiedCallback<h0_2>() {
				public void invoke(h0_2 s) {
					P0(s);
				}
				public String getId() { return "fm.lanvozo.AudioTrack.sourceOnStateChange"; }
			});
		}
		// Appended last, so the size check above counts only earlier inputs.
		m.add(input);
	}

	/**
	 * Forwards a level from the context to w, reading it once into a local like M0 does.
	 */
	private void z0(double level) {
		Callback<Double> listener = this.w;
		if (listener != null) {
			listener.invoke(level);
		}
	}

	/**
	 * A null listener is ignored and a duplicate is added again. x is created on the first add and
	 * iterates over a copy of q, so listeners can add or remove themselves during dispatch.
	 */
	void u0(Callback<P_2> listener) {
		if (listener != null) {
			if (x == null) {
				x = new Callback<P_2>() {
					public void invoke(P_2 buffer) {
						for (Callback<P_2> listener : new ArrayList<Callback<P_2>>(q)) {
							listener.invoke(buffer);
						}
					}
				};
			}
			try {
				q.add(listener);
			}
			catch(Exception ex) {
				D6_2.d("Could not attach event listener.", ex);
			}
		}
	}

	/**
	 * An IdentifiedCallback is replaced by the registered listener with the same id, so a fresh
	 * instance can remove the original. Once q is empty, x is cleared and M0 stops dispatching.
	 */
	void N0(Callback<P_2> listener) {
		if (listener instanceof IdentifiedCallback) {
			Callback<P_2> foundListener = M3_2.d(q, ((IdentifiedCallback<P_2>)listener).getId());
			if (foundListener != null) {
				listener = foundListener;
			}
		}
		try {
			q.remove(listener);
		}
		catch(Exception ex) {
		}
		if (q.size() == 0) {
			x = null;
		}
	}

	/**
	 * Each input gets both the gain and volume removals because any PCM input may carry either
	 * hook. Then the gain raiser is destroyed, the base destroy runs and m is cleared.
	 */
	public boolean destroy() {
		o.g(new IdentifiedCallback<Double>() {
			public void invoke(Double l) {
				z0(l);
			}
			public String getId() { return "fm.lanvozo.AudioTrack.audioLevelContextOnLevel"; }
		});
		for (o4_2 input : m) {
			if (input instanceof O_2) {
				l0_2[] audioTracks = ((O_2)input).w();
				for (final l0_2 track : audioTracks) {
					track.N0(new IdentifiedCallback<P_2>() {
						public void invoke(P_2 p) {
							R0(p);
						}
						public String getId() { return "fm.lanvozo.AudioTrack.trackOnPcmBuffer"; }
					});
				}
			}
			if (input instanceof p4_2) {
				p4_2 inputProcessor = (p4_2)input;
				inputProcessor.removeOnProcessFrame(new IdentifiedCallback<Z_2>() {
					public void invoke(Z_2 f) {
						J0(f);
					}
					public String getId() { return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame"; }
				});
				inputProcessor.removeOnProcessFrame(new IdentifiedCallback<Z_2>() {
					public void invoke(Z_2 f) {
						K0(f);
					}
					public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
				});
			}
			if (input instanceof r4_2) {
				r4_2 outputRaiser = (r4_2)input;
				outputRaiser.removeOnRaiseFrame(new IdentifiedCallback<Z_2>() {
					public void invoke(Z_2 f) {
						J0(f);
					}
					public String getId() { return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame"; }
				});
				outputRaiser.removeOnRaiseFrame(new IdentifiedCallback<Z_2>() {
					public void invoke(Z_2 f) {
						K0(f);
					}
					public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
				});
			}
			if (input instanceof h0_2) {
				final h0_2 mutableMediaInput = (h0_2)input;
				mutableMediaInput.P(new DataBuffer() {
					public void invoke() {
						O0();
					}
					public String getId() { return "fm.lanvozo.AudioTrack.sourceOnMuted"; }
				});
				mutableMediaInput.Q(new DataBuffer() {
					public void invoke() {
						Q0();
					}
					public String getId() { return "fm.lanvozo.AudioTrack.sourceOnUnmuted"; }
				});
				mutableMediaInput.removeOnStateChange(new IdentifiedCallback<h0_2>() {
					public void invoke(h0_2 s) {
						P0(s);
					}
					public String getId() { return "fm.lanvozo.AudioTrack.sourceOnStateChange"; }
				});
			}
		}
		if (s != null) {
			s.removeOnRaiseFrame(new IdentifiedCallback<Z_2>() {
				public void invoke(Z_2 f) {
					J0(f);
				}
				public String getId() { return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame"; }
			});
			// The gain raiser is destroyed only after its hook is removed, then cleared so it is
			// not used again.
			s.destroy();
			s = null;
		}
		if (u != null) {
			u.removeOnRaiseFrame(new IdentifiedCallback<Z_2>() {
				public void invoke(Z_2 f) {
					K0(f);
				}
				public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
			});
			u = null;
		}
		if (t != null) {
			t.removeOnProcessFrame(new IdentifiedCallback<Z_2>() {
				public void invoke(Z_2 f) {
					K0(f);
				}
				public String getId() { return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame"; }
			});
			t = null;
		}
		boolean result = super.destroy();
		m.clear();
		return result;
	}

	/**
	 * Converts the list to a typed array of the same length and order.
	 */
	protected p4_2[] H(ArrayList<p4_2> list) {
		return list.toArray(new p4_2[0]);
	}

	protected r4_2[] I(ArrayList<r4_2> list) {
		return list.toArray(new r4_2[0]);
	}
}
