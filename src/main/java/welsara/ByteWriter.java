package welsara;

final class ByteWriter {
    protected transient byte[] buffer;
    protected transient int position;
    
    public ByteWriter() {
        this.buffer = new byte[64];
    }
    
    public ByteWriter(final int initialCapacity) {
        this.buffer = new byte[initialCapacity];
    }
    
    public final ByteWriter writeByte(final int n) {
        int position = this.position;
        try {
            if (position + 1 > this.buffer.length) {
                this.ensureCapacity(1);
            }
        }
        catch (IllegalArgumentException t) {
            ExceptionHook.report();
            throw passThrough(t);
        }
        this.buffer[position++] = (byte)n;
        this.position = position;
        return this;
    }
    
    final ByteWriter writeTwoBytes(final int n, final int n2) {
        int position = this.position;
        try {
            if (position + 2 > this.buffer.length) {
                this.ensureCapacity(2);
            }
        }
        catch (IllegalArgumentException t) {
            ExceptionHook.report();
            throw passThrough(t);
        }
        final byte[] buffer = this.buffer;
        buffer[position++] = (byte)n;
        buffer[position++] = (byte)n2;
        this.position = position;
        return this;
    }
    
    public final ByteWriter writeShort(final int n) {
        int position = this.position;
        try {
            if (position + 2 > this.buffer.length) {
                this.ensureCapacity(2);
            }
        }
        catch (IllegalArgumentException t) {
            ExceptionHook.report();
            throw passThrough(t);
        }
        final byte[] buffer = this.buffer;
        buffer[position++] = (byte)(n >>> 8);
        buffer[position++] = (byte)n;
        this.position = position;
        return this;
    }
    
    final ByteWriter writeMedium(final int n, final int n2) {
        int position = this.position;
        try {
            if (position + 3 > this.buffer.length) {
                this.ensureCapacity(3);
            }
        }
        catch (IllegalArgumentException t) {
            ExceptionHook.report();
            throw passThrough(t);
        }
        final byte[] buffer = this.buffer;
        buffer[position++] = (byte)n;
        buffer[position++] = (byte)(n2 >>> 8);
        buffer[position++] = (byte)n2;
        this.position = position;
        return this;
    }
    
    public final ByteWriter writeInt(final int n) {
        int position = this.position;
        try {
            if (position + 4 > this.buffer.length) {
                this.ensureCapacity(4);
            }
        }
        catch (IllegalArgumentException t) {
            ExceptionHook.report();
            throw passThrough(t);
        }
        final byte[] buffer = this.buffer;
        buffer[position++] = (byte)(n >>> 24);
        buffer[position++] = (byte)(n >>> 16);
        buffer[position++] = (byte)(n >>> 8);
        buffer[position++] = (byte)n;
        this.position = position;
        return this;
    }
    
    public final ByteWriter writeLong(final long n) {
        int position = this.position;
        try {
            if (position + 8 > this.buffer.length) {
                this.ensureCapacity(8);
            }
        }
        catch (IllegalArgumentException t) {
            ExceptionHook.report();
            throw passThrough(t);
        }
        final byte[] buffer = this.buffer;
        final int high = (int)(n >>> 32);
        buffer[position++] = (byte)(high >>> 24);
        buffer[position++] = (byte)(high >>> 16);
        buffer[position++] = (byte)(high >>> 8);
        buffer[position++] = (byte)high;
        final int low = (int)n;
        buffer[position++] = (byte)(low >>> 24);
        buffer[position++] = (byte)(low >>> 16);
        buffer[position++] = (byte)(low >>> 8);
        buffer[position++] = (byte)low;
        this.position = position;
        return this;
    }
    
    public final ByteWriter writeString(final String s) {
        final int length = s.length();
        try {
            if (length > 65535) {
                throw new IllegalArgumentException();
            }
        }
        catch (IllegalArgumentException t) {
            ExceptionHook.report();
            throw passThrough(t);
        }
        int position = this.position;
        try {
            if (position + 2 + length > this.buffer.length) {
                this.ensureCapacity(2 + length);
            }
        }
        catch (IllegalArgumentException t2) {
            ExceptionHook.report();
            throw passThrough(t2);
        }
        final byte[] buffer = this.buffer;
        buffer[position++] = (byte)(length >>> 8);
        buffer[position++] = (byte)length;
        for (int i = 0; i < length; ++i) {
            final char c = s.charAt(i);
            // characters outside the single-byte range are handed to the full encoder
            if (c < '\u0001' || c > '\u007f') {
                this.position = position;
                return this.encodeUtf8(s, i, 65535);
            }
            buffer[position++] = (byte)c;
        }
        this.position = position;
        return this;
    }
    
    final ByteWriter encodeUtf8(final String s, final int offset, final int maxByteLength) {
        final int length = s.length();
        final boolean active = Flags.isActive();
        int byteLength = offset;
        int value;
        int bound;
        int charIndex = offset;
        // measure the encoded length of the remaining characters
        while (true) {
            if (charIndex >= length) {
                value = byteLength;
                bound = maxByteLength;
                break;
            }
            final char c = s.charAt(charIndex);
            if (active) {
                value = c;
                bound = 1;
                break;
            }
            if (c >= '\u0001' && c <= '\u007f') {
                byteLength++;
            }
            else if (c > '\u07ff') {
                byteLength += 3;
            }
            else {
                byteLength += 2;
            }
            charIndex++;
        }
        if (!active) {
            try {
                if (value > bound) {
                    throw new IllegalArgumentException();
                }
            }
            catch (IllegalArgumentException t) {
                ExceptionHook.report();
                throw passThrough(t);
            }
            value = this.position - offset;
            bound = 2;
        }
        final int lengthOffset = value - bound;
        int writeIndex = lengthOffset;
        if (!active) {
            // patch the length prefix written before the single-byte characters
            if (lengthOffset >= 0) {
                this.buffer[lengthOffset] = (byte)(byteLength >>> 8);
                this.buffer[lengthOffset + 1] = (byte)byteLength;
            }
            writeIndex = this.position + byteLength - offset;
            try {
                if (writeIndex > this.buffer.length) {
                    this.ensureCapacity(byteLength - offset);
                }
            }
            catch (IllegalArgumentException t) {
                ExceptionHook.report();
                throw passThrough(t);
            }
            writeIndex = this.position;
        }
        for (int i = offset; i < length; ++i) {
            final char c = s.charAt(i);
            if (active) {
                break;
            }
            if (c >= '\u0001' && c <= '\u007f') {
                this.buffer[writeIndex++] = (byte)c;
            }
            else if (c > '\u07ff') {
                this.buffer[writeIndex++] = (byte)(0xE0 | (c >> 12 & 0xF));
                this.buffer[writeIndex++] = (byte)(0x80 | (c >> 6 & 0x3F));
                this.buffer[writeIndex++] = (byte)(0x80 | (c & 0x3F));
            }
            else {
                this.buffer[writeIndex++] = (byte)(0xC0 | (c >> 6 & 0x1F));
                this.buffer[writeIndex++] = (byte)(0x80 | (c & 0x3F));
            }
        }
        this.position = writeIndex;
        if (DelegatingHandler.getChain() != null) {
            return this;
        }
        Flags.setActive(!active);
        return this;
    }
    
    public final ByteWriter writeBytes(final byte[] src, final int offset, final int length) {
        try {
            if (this.position + length > this.buffer.length) {
                this.ensureCapacity(length);
            }
        }
        catch (IllegalArgumentException t) {
            ExceptionHook.report();
            throw passThrough(t);
        }
        try {
            if (src != null) {
                System.arraycopy(src, offset, this.buffer, this.position, length);
            }
        }
        catch (IllegalArgumentException t2) {
            ExceptionHook.report();
            throw passThrough(t2);
        }
        this.position += length;
        return this;
    }
    
    private final void ensureCapacity(final int n) {
        final int max = Math.max(2 * this.buffer.length, this.position + n);
        final byte[] dst = new byte[max];
        System.arraycopy(this.buffer, 0, dst, 0, this.position);
        this.buffer = dst;
    }

    private final static IllegalArgumentException passThrough(final IllegalArgumentException ex) {
        return ex;
    }
}
