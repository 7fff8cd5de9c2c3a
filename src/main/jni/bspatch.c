/* PatchUtil.patch: applies a bsdiff 4 patch (BSDIFF40). */
#include <jni.h>
#include <bzlib.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Reads a whole file into memory; *len gets its size. */
static unsigned char *load(const char *path, long *len) {
    unsigned char *buf;
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    *len = ftell(f);
    rewind(f);
    buf = malloc(*len + 1);
    fread(buf, 1, *len, f);
    fclose(f);
    return buf;
}

/* An 8-byte little-endian number whose top bit is the sign. */
static long offtin(const unsigned char *b) {
    long v = b[7] & 0x7f;
    int i;
    for (i = 6; i >= 0; i--) v = v * 256 + b[i];
    return b[7] & 0x80 ? -v : v;
}

/* Takes exactly n bytes out of a bzip2 stream held in memory. */
static int take(bz_stream *s, unsigned char *out, long n) {
    int r;
    if (n == 0) return 0;
    s->next_out = (char *) out;
    s->avail_out = (unsigned int) n;
    r = BZ2_bzDecompress(s);
    return (r == BZ_OK || r == BZ_STREAM_END) && s->avail_out == 0 ? 0 : -1;
}

static int apply(const char *oldPath, const char *newPath, const char *patchPath) {
    long plen, oldLen, ctrlLen, diffLen, newLen, newPos = 0, oldPos = 0, x, y, i;
    unsigned char *patch = load(patchPath, &plen), *old = load(oldPath, &oldLen), *out = NULL, c[24];
    bz_stream s[3];
    int k, ret = -1;
    FILE *f;
    memset(s, 0, sizeof(s));
    if (!patch || !old || plen < 32 || memcmp(patch, "BSDIFF40", 8)) goto done;
    ctrlLen = offtin(patch + 8);
    diffLen = offtin(patch + 16);
    newLen = offtin(patch + 24);
    if (ctrlLen < 0 || diffLen < 0 || newLen < 0 || 32 + ctrlLen + diffLen > plen
            || !(out = malloc(newLen + 1))) goto done;
    /* ctrl, diff and extra blocks follow the header one after the other */
    for (k = 0; k < 3; k++) {
        s[k].next_in = k ? s[k - 1].next_in + s[k - 1].avail_in : (char *) patch + 32;
        s[k].avail_in = k == 0 ? ctrlLen : k == 1 ? diffLen : plen - 32 - ctrlLen - diffLen;
        if (BZ2_bzDecompressInit(&s[k], 0, 0) != BZ_OK) goto done;
    }
    while (newPos < newLen) {
        /* add x bytes of diff to old, copy y bytes of extra, then seek in old */
        if (take(&s[0], c, 24)) goto done;
        x = offtin(c);
        y = offtin(c + 8);
        if (x < 0 || y < 0 || x > newLen - newPos || take(&s[1], out + newPos, x)) goto done;
        for (i = 0; i < x; i++)
            if (oldPos + i >= 0 && oldPos + i < oldLen) out[newPos + i] += old[oldPos + i];
        newPos += x;
        oldPos += x;
        if (y > newLen - newPos || take(&s[2], out + newPos, y)) goto done;
        newPos += y;
        oldPos += offtin(c + 16);
    }
    f = fopen(newPath, "wb");
    if (f) {
        ret = fwrite(out, 1, newLen, f) == (size_t) newLen ? 0 : -1;
        fclose(f);
    }
done:
    for (k = 0; k < 3; k++) BZ2_bzDecompressEnd(&s[k]);
    free(patch);
    free(old);
    free(out);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_dorvivel_rnupdate_utils_PatchUtil_patch(JNIEnv *env, jclass cls,
        jstring jo, jstring jn, jstring jp) {
    const char *o = (*env)->GetStringUTFChars(env, jo, NULL);
    const char *n = (*env)->GetStringUTFChars(env, jn, NULL);
    const char *p = (*env)->GetStringUTFChars(env, jp, NULL);
    int ret = apply(o, n, p);
    (*env)->ReleaseStringUTFChars(env, jo, o);
    (*env)->ReleaseStringUTFChars(env, jn, n);
    (*env)->ReleaseStringUTFChars(env, jp, p);
    return ret;
}
