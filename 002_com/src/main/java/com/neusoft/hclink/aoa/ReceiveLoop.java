/*
 * Connects to the local mirroring server, then repeats one exchange per frame: write a request
 * header, read a 512-byte reply header, put it in a frame slot, and read the rest of the frame
 * into that slot's buffer, which is then marked ready for SendLoop. The exit, streaming and
 * suspended flags on ScreenMirrorManager steer each pass, while sendRunning and socketActive keep
 * the loop alive. On exit it closes the connection, resets the loop states, releases the slot
 * buffers if the send loop has also ended, and reports the stop over the link if the send side is
 * still running.
 */
package com.neusoft.hclink.aoa;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * A loop that connects to the local mirroring server, sends header requests
 * and reads the received frames into the frame slots.
 *
 */
final class ReceiveLoop implements Runnable {
    final ScreenMirrorManager manager;

    ReceiveLoop(ScreenMirrorManager smm) {
        manager = smm;
    }

    /**
	 * @see java.lang.Runnable#run()
	 */
    @Override
    public final void run() {
        LocalSocketAddress address = null;
    	Socket socket = null;
        // receiveState 1 means a receive loop is already running, so a second start does nothing;
        // it goes back to 0 only when this run ends.
        if (manager.receiveState != 1) {
        	manager.receiveThreadActive = true;
        	manager.receiveState = 1;
        	
            int apiVersion = Build.VERSION.SDK_INT;
            LocalSocket server = new LocalSocket();
            // API levels above 20 connect over TCP, older ones over a local socket
            if (apiVersion > 20) {
            	socket = null;
            	// Each failure counts timer up; failures 1 to 4 sleep 50 ms and retry, and the
            	// fifth clears socketActive so the main loop below never starts.
            	int timer = 0;
            	while(true){
                    try {
                    	Logger.logEvent("time======socket", "sdk:" + apiVersion);
                    	Logger.logEvent("time======connect(Socket)Start",System.currentTimeMillis()+"");
						socket = new Socket("127.0.0.1", 1236);
						// The receive buffer uses the same value as maxBufferSize; the send buffer
						// uses socketSendBufferSize, 512 by default.
						socket.setReceiveBufferSize(0x7e9000);
						socket.setSendBufferSize(manager.socketSendBufferSize);
						Logger.logEvent("time======connect(Socket)end",System.currentTimeMillis()+"");
					} catch (UnknownHostException e1) {
						e1.printStackTrace();
						timer ++;
						Logger.logEvent("time========counter",timer+"");
						if(timer<=4){
							try {
								Thread.sleep(50L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							continue;
						}
						manager.socketActive = false;
					} catch (IOException e1) {
						e1.printStackTrace();
						timer ++;
						Logger.logEvent("time========counter",timer+"");
						if(timer<=4){
							try {
								Thread.sleep(50L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							continue;
						}
						manager.socketActive = false;
					}
                    
                    // no socket was created, so there are no streams to take
                    if(socket != null){
                    	try {
							manager.outputStream = socket.getOutputStream();
							manager.inputStream = socket.getInputStream();
						} catch (IOException e) {
							e.printStackTrace();
						}
                    }
                    break;
            	}
            	
            } else {
            	address = new LocalSocketAddress("KORAL_20140613_OOOMSERVER");
            	// Same retry rule as the TCP branch: five attempts, 50 ms apart.
            	int timer = 0;
            	while(true){
            		try {
            			Logger.logEvent("time======local", "sdk:" + apiVersion);
                    	Logger.logEvent("time======connect(localSocketAddress)Start",System.currentTimeMillis()+"");
            			server.connect(address);
						Logger.logEvent("time======connect(localSocketAddress)end",System.currentTimeMillis()+"");
						server.setReceiveBufferSize(0x7e9000);
						server.setSendBufferSize(manager.socketSendBufferSize);
					} catch (IOException e) {
						e.printStackTrace();
						timer++;
						Logger.logEvent("time========counter",timer+"");
						if(timer<=4){
							try {
								Thread.sleep(50L);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							continue;
						}
						manager.socketActive = false;
					}
                    
                	try {
						manager.outputStream = server.getOutputStream();
						manager.inputStream = server.getInputStream();
					} catch (IOException e) {
						e.printStackTrace();
					}
                	break;
            	}
            }

            // Set after connecting so the first pass sends a frame request; any requestExit made
            // during the connection attempts is overwritten here.
            manager.exitRequested = false;
            manager.streaming = true;
            manager.suspended = false;

            while ((manager.sendRunning) && (manager.socketActive)) {
                int receiveLen = 0;

                try {
                    // requestExit also cleared streaming, so once the pause command is written the
                    // following passes fall into the idle branch below until resumeMirroring sets
                    // streaming again.
                    if (manager.exitRequested) {
                        manager.outputStream.write(manager.mirrorPauseCommand.toBytes());
                        Logger.logEvent("time======m_pause_cmd",System.currentTimeMillis()+"");
                        manager.outputStream.flush();
                        manager.exitRequested = false;
                        continue;
                    } else if (!manager.streaming) {
                        // Suspended: send the paused command, give the server 100 ms, then close
                        // and drop both streams and leave the loop; with the streams null, the
                        // shutdown block after the loop does not run.
                        if (manager.suspended) {
                            manager.outputStream.write(manager.pausedCommand.toBytes());
                            manager.outputStream.flush();

                            Logger.logEvent("time======pause",manager.pausedCommand.sessionId+"");
                            manager.suspended = false;
                            try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
                            
                            manager.outputStream.close();
                            manager.outputStream = null;
                            manager.inputStream.close();
                            manager.inputStream = null;
                            break;

                        } else {
                            // Neither streaming nor suspended: poll the flags every 50 ms without
                            // touching the socket.
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }

                        }
                        continue;
                    } else {
                        // Sizes are copied on every pass, so setRequestedSize and setDisplaySize
                        // take effect with the next request.
                        manager.sendCommand.entry84 = manager.requestedWidth;
                        manager.sendCommand.entry88 = manager.requestedHeight;
                        manager.receiveCommand.extraQ = manager.displayWidth;
                        manager.receiveCommand.extraR = manager.displayHeight;

                        Logger.logEvent("time======writebefore",System.currentTimeMillis()+"");
                        manager.outputStream.write(manager.sendCommand.toBytes());
                        Logger.logEvent("time======write",System.currentTimeMillis()+"");
                        manager.outputStream.flush();
                    }
                } catch (java.io.IOException ioe) {
                    ioe.printStackTrace();

                    break;
                }

                try {
                    Logger.logEvent("time======beforeread",System.currentTimeMillis()+"");
                    // The first read may return fewer than 512 bytes; -1 means the server closed
                    // the stream.
                    receiveLen = manager.inputStream.read(manager.readBuffer, 0, 512);
                    Logger.logEvent("time======afterread",System.currentTimeMillis()+"");
                    Logger.logEvent("time======receiveLen",receiveLen+"");
                } catch (IOException ioexception4) {
                    ioexception4.printStackTrace();
                    Logger.logEvent("time======readerror",System.currentTimeMillis()+""+ioexception4.toString());
                    break;
                }

                if (receiveLen == -1) {
                    Logger.logEvent("time======Len",receiveLen+"");
                    break;
                }
                boolean headerEnded = false;
                // Top up the header to exactly 512 bytes; end of stream or a read error partway
                // through ends the outer loop.
                while (receiveLen < 512) {
                    int len = 512 - receiveLen;
                    try {
						int n = manager.inputStream.read(manager.readBuffer, receiveLen, len);
						if (n == -1) {
							headerEnded = true;
							break;
						}
						receiveLen += n;
					} catch (IOException ioexception5) {
						ioexception5.printStackTrace();
						headerEnded = true;
						break;
					}
                }
                if (headerEnded) {
                    break;
                }
                
                // typeCode of the decoded header is used as the whole frame length, header
                // included: the body read below starts at offset 512 and runs until readLen bytes
                // are in the slot, and SendLoop later writes typeCode bytes.
                manager.receiveCommand.fromBytes(manager.readBuffer);
                int readLen = manager.receiveCommand.typeCode;
                // The slot's first 512 bytes come from this re-encoding of receiveCommand rather
                // than from the raw bytes read, since enqueueFrame copies them out of readBuffer.
                byte[] buffer = manager.receiveCommand.toBytes();
                // copy the re-encoded header back into the read buffer
                for (int i=0;i<512;i++) {
                	manager.readBuffer[i]=buffer[i];
                }

                //id = used to identify the frame slots
                int id = manager.frameSlots.enqueueFrame(manager.readBuffer);
                // -1 means enqueueFrame found no free or overwritable slot, or rejected the buffer
                // size computed from the first frame; the frame is not stored then.
                if (id != -1) {
                	FrameSlots frameSlots = manager.frameSlots;
                	FrameSlot slotData;
                	// Only a slot still in state 1, as enqueueFrame left it, is filled.
                	if (frameSlots.slots[id].state == 1) {
                		slotData = frameSlots.slots[id];
                	} else {
                		slotData = null;
                	}
                    
                    if (slotData != null) {
                        // Slot buffers are sized once, from the first frame's header, so a later
                        // frame longer than that buffer frees its slot and ends the loop.
                        if (readLen > slotData.data.length) {
                            Logger.logEvent("time======Len", readLen + "");
                            manager.frameSlots.freeSlot(id);
                            break;
                        }
                        // Example: typeCode 8000 gives releaseLen 7488 after the 512-byte header;
                        // each read lands at receiveLen and shrinks releaseLen until receiveLen
                        // reaches 8000. A typeCode of 512 or less skips the body read.
                        int offset = 0;
                        int releaseLen = readLen - receiveLen;
                        while (receiveLen < readLen) {
                            try {
                                // readLock is held for each single read and released on every
                                // path: after a normal read, on -1 and on an exception.
                                manager.readLock.lock();
                                offset = manager.inputStream.read(slotData.data, receiveLen, releaseLen);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Logger.logEvent("null==================",e.toString());
                                manager.readLock.unlock();
                                break;
                            }
                            if (offset == -1) {
                                manager.readLock.unlock();
                                break;
                            }
                            receiveLen += offset;
                            releaseLen -= offset;
                            manager.readLock.unlock();
                        }
                        // State 2 lets SendLoop's takeReadySlot pick the slot; lastReadLength
                        // keeps the byte count including the header.
                        manager.frameSlots.markReady(id);
                        manager.lastReadLength = receiveLen;
                        try {
                            Thread.sleep(manager.readDelay);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }

                    }
                }

            }
            // Close the transport that was opened: the TCP socket for API levels above 20, the
            // local socket otherwise.
            if (apiVersion > 20){
            	if ((manager.outputStream != null) && (manager.inputStream != null) && (socket != null)) {
            		try {
            			socket.shutdownInput();
            			socket.shutdownOutput();
            			manager.outputStream.close();
            			manager.inputStream.close();
            			server.close();
            		} catch (IOException e) {
						e.printStackTrace();
					}
            	}
            }else {
            	if ((manager.outputStream != null) && (manager.inputStream != null)) {
            		try {
            			server.shutdownInput();
            			server.shutdownOutput();
            			manager.outputStream.close();
            			manager.inputStream.close();
            			server.close();
            		} catch (IOException e) {
						e.printStackTrace();
					}
            	}
            }
            // Reset both states so a later start2 can run the receive and send loops again;
            // SendLoop does not reset sendState itself.
            manager.receiveState = 0;
            manager.sendState = 0;
            
            manager.receiveThreadActive = false;
            // Whichever loop finishes last frees all three slot buffers, so enqueueFrame allocates
            // them again from the next session's first frame.
            if (!manager.sendThreadActive && !manager.receiveThreadActive) {
            	manager.frameSlots.slots[0].state= 0;
				manager.frameSlots.slots[0].data=null;
				
				manager.frameSlots.slots[1].state= 0;
				manager.frameSlots.slots[1].data=null;
				
				manager.frameSlots.slots[2].state= 0;
				manager.frameSlots.slots[2].data=null;
				Logger.logEvent("thread======receive", "end");
            }

            // sendRunning still set means this loop ended through a failed connection, a break or
            // the suspend path rather than from the send side; it then stops the send loop, sends
            // status 2 through sendOk and stops the link's receiver and capture monitor.
            if (manager.sendRunning) {
            	manager.sendRunning = false;
            	manager.sendOk();
                manager.link.dataReceiver.stop();
                manager.link.capture.stopMonitor();

            }
           
        }
    }

}
