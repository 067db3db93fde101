package com.torravio.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * A System.out that keeps what each thread prints in that thread's own buffer, and still passes it
 * on to the System.out it replaced.
 */
public class ThreadPrintStream extends PrintStream {

	private static PrintStream anterior;

	private final ThreadLocal<ByteArrayOutputStream> buffers = ThreadLocal.withInitial(ByteArrayOutputStream::new);

	private ThreadPrintStream(PrintStream out) {
		super(out, true);
	}

	public static synchronized void init() {
		if (anterior == null) {
			anterior = System.out;
			System.setOut(new ThreadPrintStream(anterior));
		}
	}

	public static synchronized void deinit() {
		if (anterior != null) {
			System.setOut(anterior);
			anterior = null;
		}
	}

	@Override
	public void write(int b) {
		buffers.get().write(b);
		super.write(b);
	}

	@Override
	public void write(byte[] buf, int off, int len) {
		buffers.get().write(buf, off, len);
		super.write(buf, off, len);
	}

	/**
	 * @return what the calling thread printed since it last asked, which is then forgotten
	 */
	@Override
	public String toString() {
		String texto = buffers.get().toString();
		buffers.remove();
		return texto;
	}
}
