#!/usr/bin/env bash
# Puts the AARs' classes on the class path (old support-library ones jetified first) and runs
# Debian's aapt over the app's and the AARs' resources: R for every package, and the resource
# table Robolectric reads. Run by Maven at generate-sources, from the project root.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PACKAGES=cn.com.elrotor.loginutil:cn.com.elrotor.mobile.common:cn.com.elrotor.mobile.xhnmedia:com.evnedor.wxhn.newslist

unpack() { # unpack <aar dir> <classes dir>: each AAR into $T/aar/<name>, its jars into <classes dir>
    for a in "$1"/*.aar; do
        n=$(basename "$a" .aar)
        [ -d "$T/aar/$n" ] && continue
        mkdir -p "$T/aar/$n"
        case "$n" in
            refresh-*|arouter-api-*) java -cp "$T/tools/*" build/Jetify.java "$a" "$T/jetified-$n.aar"; a="$T/jetified-$n.aar" ;;
        esac
        unzip -qq -o "$a" -d "$T/aar/$n"
        for j in "$T/aar/$n"/classes.jar "$T/aar/$n"/libs/*.jar; do
            [ -f "$j" ] && unzip -qq -o "$j" -d "$2"
        done
        if [ -d "$T/aar/$n/res" ]; then # aapt2 forms that Android 10's aapt does not take
            find "$T/aar/$n/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
            find "$T/aar/$n/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    done
}

if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"
[ -f "$T/tools/arouter-compiler.jar" ] || java -cp "$T/tools/*" build/Jetify.java "$T/tools/arouter-compiler-1.5.2.jar" "$T/tools/arouter-compiler.jar"
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"
# constraintlayout declares some attrs twice inside one declare-styleable; aapt 1 refuses that
python3 - "$T/aar"/constraintlayout-*/res/values/values.xml <<'EOF'
import re, sys
p = sys.argv[1]
s = open(p).read()
def dedupe(m):
    seen = set()
    def one(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'<attr name="([^"]*)"\s*/>', one, m.group(0))
open(p, "w").write(re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, s, flags=re.S))
EOF

res=() extra=$APP_PACKAGES
for d in "$T"/aar/*/; do
    [ -d "$d/res" ] || continue
    res+=(-S "$d/res")
    extra+=:$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -E 's/.*package="([^"]*)".*/\1/')
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
    -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
