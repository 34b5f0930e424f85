#!/usr/bin/env python3
"""Build step: gives the app's anim resources type id 0x01, as the code's anim ids (0x7f01xxxx) need.

aapt 1 insists that attr is type 0x01, so public.xml pins anim to a free type id; this script then
swaps the two type ids in resources.arsc, in every compiled XML of the package and in the R sources.
Usage: swap_types.py <resources.ap_> <R source folder>
"""
import os, re, struct, sys, zipfile

PKG = 0x7f
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swapper(a, b):
    def swap(v):
        if v >> 24 == PKG and (v >> 16) & 0xff in (a, b):
            return (v & 0xff00ffff) | ((b if (v >> 16) & 0xff == a else a) << 16)
        return v
    return swap


def fix_value(buf, off, swap):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        struct.pack_into("<I", buf, off + 4, swap(struct.unpack_from("<I", buf, off + 4)[0]))


def pool_strings(buf, off):
    count, _, flags, start = struct.unpack_from("<IIII", buf, off + 8)
    out = []
    for i in range(count):
        p = off + start + struct.unpack_from("<I", buf, off + 28 + 4 * i)[0]
        if flags & 0x100:  # UTF-8: char count, byte count, bytes
            p += 2 if buf[p] & 0x80 else 1
            n = buf[p] & 0x7f
            if buf[p] & 0x80:
                n = (n << 8) | buf[p + 1]
                p += 1
            out.append(bytes(buf[p + 1:p + 1 + n]).decode("utf-8"))
        else:
            n = struct.unpack_from("<H", buf, p)[0]
            out.append(bytes(buf[p + 2:p + 2 + 2 * n]).decode("utf-16-le"))
    return out


def fix_type(buf, off, swap):
    header_size, size = struct.unpack_from("<HI", buf, off + 2)
    count, start = struct.unpack_from("<II", buf, off + 12)
    for i in range(count):
        rel = struct.unpack_from("<I", buf, off + header_size + 4 * i)[0]
        if rel == 0xffffffff:
            continue
        e = off + start + rel
        entry_size, flags = struct.unpack_from("<HH", buf, e)
        if flags & 0x1:  # complex: parent, count, then (name, Res_value) pairs
            struct.pack_into("<I", buf, e + 8, swap(struct.unpack_from("<I", buf, e + 8)[0]))
            m = e + entry_size
            for _ in range(struct.unpack_from("<I", buf, e + 12)[0]):
                struct.pack_into("<I", buf, m, swap(struct.unpack_from("<I", buf, m)[0]))
                fix_value(buf, m + 4, swap)
                m += 12
        else:
            fix_value(buf, e + entry_size, swap)


def fix_arsc(data, anim_name="anim"):
    buf = bytearray(data)
    pos = struct.unpack_from("<H", buf, 2)[0]
    pos += struct.unpack_from("<I", buf, pos + 4)[0]  # skip the global string pool
    pkg = pos
    header_size, pkg_size = struct.unpack_from("<HI", buf, pkg + 2)
    type_strings = pkg + struct.unpack_from("<I", buf, pkg + 268)[0]
    names = pool_strings(buf, type_strings)
    a, b = names.index("attr") + 1, names.index(anim_name) + 1
    swap = swapper(a, b)
    offsets = type_strings + 28
    oa, ob = (struct.unpack_from("<I", buf, offsets + 4 * (t - 1))[0] for t in (a, b))
    struct.pack_into("<I", buf, offsets + 4 * (a - 1), ob)
    struct.pack_into("<I", buf, offsets + 4 * (b - 1), oa)
    p = pkg + header_size
    chunks = []
    while p < pkg + pkg_size:
        kind, _, size = struct.unpack_from("<HHI", buf, p)
        if kind in (0x0201, 0x0202):  # type, type spec
            if buf[p + 8] in (a, b):
                buf[p + 8] = b if buf[p + 8] == a else a
            if kind == 0x0201:
                fix_type(buf, p, swap)
            chunks.append((buf[p + 8], bytes(buf[p:p + size])))
        else:
            chunks.append((0, bytes(buf[p:p + size])))
        p += size
    chunks.sort(key=lambda c: c[0])  # keep the type chunks in id order
    return bytes(buf[:pkg + header_size]) + b"".join(c for _, c in chunks) + bytes(buf[pkg + pkg_size:]), swap, a, b


def fix_xml(data, swap):
    buf = bytearray(data)
    p = struct.unpack_from("<H", buf, 2)[0]
    while p < len(buf):
        kind, _, size = struct.unpack_from("<HHI", buf, p)
        if kind == 0x0180:  # resource map
            for q in range(p + 8, p + size, 4):
                struct.pack_into("<I", buf, q, swap(struct.unpack_from("<I", buf, q)[0]))
        elif kind == 0x0102:  # start element
            ext = p + 16
            start, attr_size, count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(count):
                fix_value(buf, ext + start + i * attr_size + 12, swap)
        elif kind == 0x0104:  # CDATA
            fix_value(buf, p + 20, swap)
        p += size
    return bytes(buf)


def main(apk, r_dir):
    with zipfile.ZipFile(apk) as z:
        entries = [(i, z.read(i.filename)) for i in z.infolist()]
    arsc = next(d for i, d in entries if i.filename == "resources.arsc")
    arsc, swap, a, b = fix_arsc(arsc)
    with zipfile.ZipFile(apk, "w") as z:
        for info, data in entries:
            if info.filename == "resources.arsc":
                data = arsc
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                data = fix_xml(data, swap)
            z.writestr(info, data)
    literal = re.compile(r"0x7f(%02x|%02x)([0-9a-f]{4})" % (a, b))
    for root, _, files in os.walk(r_dir):
        for name in files:
            path = os.path.join(root, name)
            with open(path) as f:
                text = f.read()
            text = literal.sub(lambda m: "0x%08x" % swap(int(m.group(0), 16)), text)
            with open(path, "w") as f:
                f.write(text)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
