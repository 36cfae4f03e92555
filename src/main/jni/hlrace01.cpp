// libhlrace01: the game's race engine behind com.hl.CppKazRace (JNI). One race per CppKazRace
// object: a five-lap course of fixed length with curves that push the car outward, speed from the
// speed-up / speed-down controls, side position from the tilt, a time limit per lap, and a plain
// pseudo-3D picture of the road drawn into the frame buffer.
#include <jni.h>
#include <math.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdlib.h>
#include <vector>

namespace {

const float FRAME_SECONDS = 0.02f;      // one update() is one frame at 50 fps
const int FRAME_MS = 20;
const float MAX_SPEED = 200.0f;         // km/h; the view scales engine sound by speed / 200
const float ACCELERATION = 50.0f;       // km/h per second while speed-up is held
const float BRAKING = 150.0f;           // km/h per second while speed-down is held
const float COASTING = 10.0f;           // km/h per second lost with neither held
const float OFF_ROAD_SPEED = 80.0f;     // off the road the car slows down to this
const float OFF_ROAD_DRAG = 120.0f;      // km/h per second lost above it off the road
const float LAP_LENGTH = 800.0f;        // metres
const int LAPS = 5;
const int LAP_LIMIT_MS[2] = { 30000, 22000 };   // NORMAL, EXPERT
const float ROAD_HALF_WIDTH = 1.0f;     // side position is in half road widths
const float STEER_RATE = 1.2f;          // half road widths per second from the tilt
const float CURVE_PUSH = 0.3f;          // outward push at full speed, half road widths per second
const float EDGE = 1.6f;                // the car goes no further out than this

enum { CONTROL_LEFT, CONTROL_RIGHT, CONTROL_UP, CONTROL_DOWN };

struct Race {
	int width = 480, height = 320;
	int difficulty = 0;
	bool running = false, ended = false;
	bool up = false, down = false;
	int steer = 0;                      // -1 left, 0 none, 1 right
	float speed = 0, side = 0, distance = 0;
	int lap = 0, lapMs = 0;
	int lapTimes[LAPS] = { 0 };
};

struct Entry {
	jobject owner;                      // weak global reference to the CppKazRace object
	Race *race;
};
std::vector<Entry> races;

Race *find(JNIEnv *env, jobject thiz, bool remove = false) {
	for (size_t i = 0; i < races.size(); i++) {
		if (env->IsSameObject(races[i].owner, thiz)) {
			Race *r = races[i].race;
			if (remove) {
				env->DeleteWeakGlobalRef(races[i].owner);
				races.erase(races.begin() + i);
			}
			return r;
		}
	}
	return NULL;
}

// Curvature of the course at a distance along the lap: +1 bends right, -1 bends left.
float curvature(float distance) {
	float d = fmodf(distance, LAP_LENGTH);
	if (d < 0)
		d += LAP_LENGTH;
	if (d >= 150 && d < 300)
		return 1;
	if (d >= 400 && d < 550)
		return -1;
	return 0;
}

int score(const Race *r) {
	return (int) r->distance;
}

void callVoid(JNIEnv *env, jobject thiz, const char *name, const char *sig, ...) {
	jclass cls = env->GetObjectClass(thiz);
	jmethodID m = env->GetMethodID(cls, name, sig);
	va_list args;
	va_start(args, sig);
	env->CallVoidMethodV(thiz, m, args);
	va_end(args);
	env->DeleteLocalRef(cls);
}

bool effectChannelFree(JNIEnv *env, jobject thiz) {
	jclass cls = env->GetObjectClass(thiz);
	jboolean free = env->CallBooleanMethod(thiz, env->GetMethodID(cls, "isPlayEffectStop", "()Z"));
	env->DeleteLocalRef(cls);
	return free;
}

void playSound(JNIEnv *env, jobject thiz, const char *file) {
	jstring s = env->NewStringUTF(file);
	callVoid(env, thiz, "playMusic", "(Ljava/lang/String;)V", s);
	env->DeleteLocalRef(s);
}

void step(JNIEnv *env, jobject thiz, Race *r) {
	const float dt = FRAME_SECONDS;
	if (r->up)
		r->speed += ACCELERATION * dt;
	if (r->down)
		r->speed -= BRAKING * dt;
	if (!r->up && !r->down)
		r->speed -= COASTING * dt;
	bool offRoad = fabsf(r->side) > ROAD_HALF_WIDTH;
	if (offRoad && r->speed > OFF_ROAD_SPEED)
		r->speed = fmaxf(OFF_ROAD_SPEED, r->speed - OFF_ROAD_DRAG * dt);
	r->speed = fminf(MAX_SPEED, fmaxf(0, r->speed));

	float f = r->speed / MAX_SPEED;
	if (r->speed > 0)
		r->side += r->steer * STEER_RATE * dt;
	r->side -= curvature(r->distance) * CURVE_PUSH * f * f * dt;
	r->side = fminf(EDGE, fmaxf(-EDGE, r->side));
	if (offRoad && r->speed > 0 && effectChannelFree(env, thiz))
		playSound(env, thiz, "sfx_car_bump.wav");

	r->distance += r->speed / 3.6f * dt;
	r->lapMs += FRAME_MS;

	if (r->distance >= LAP_LENGTH * (r->lap + 1)) {
		r->lapTimes[r->lap] = r->lapMs;
		r->lap++;
		r->lapMs = 0;
		callVoid(env, thiz, "showLapResult", "(II)V", (jint) r->lap, (jint) r->lapTimes[r->lap - 1]);
		if (r->lap == LAPS) {
			r->running = false;
			r->ended = true;
			callVoid(env, thiz, "CompleteGame", "(I)V", (jint) score(r));
		}
	} else if (r->lapMs > LAP_LIMIT_MS[r->difficulty]) {
		r->running = false;
		r->ended = true;
		float done = (r->distance - LAP_LENGTH * r->lap) / LAP_LENGTH;
		callVoid(env, thiz, "GameOver", "(FII)V", (jfloat) done, (jint) r->lap, (jint) score(r));
	}
}

void fill(jint *px, int w, int y, int x0, int x1, uint32_t color) {
	if (x0 < 0)
		x0 = 0;
	if (x1 > w)
		x1 = w;
	for (int x = x0; x < x1; x++)
		px[y * w + x] = (jint) color;
}

// Sky, grass, the road in perspective bending with the course ahead, stripes that move with the
// distance driven, and the car at its side position.
void paint(const Race *r, jint *px) {
	const int w = r->width, h = r->height, horizon = h * 2 / 5;
	const uint32_t SKY = 0xFF6EB4E6, GRASS[2] = { 0xFF2E8B3A, 0xFF287A33 }, ROAD = 0xFF6A6A6A,
		KERB[2] = { 0xFFE02020, 0xFFF0F0F0 }, LINE = 0xFFF0F0F0, CAR = 0xFFD01818, GLASS = 0xFF202838;
	for (int y = 0; y < horizon; y++)
		fill(px, w, y, 0, w, SKY);
	float dx = 0, ddx = 0;
	for (int y = h - 1; y >= horizon; y--) {
		float s = (float) (y - horizon + 1) / (h - horizon);     // 1 at the bottom, small far away
		float depth = 4.0f / s;                                   // metres ahead
		ddx += curvature(r->distance + depth) * 0.02f / s;
		dx += ddx;
		int stripe = ((int) ((r->distance + depth) / 8)) & 1;
		float half = w * 0.45f * s;
		int centre = (int) (w / 2 + dx);
		int roadL = centre - (int) half, roadR = centre + (int) half, kerb = (int) (half / 10) + 1;
		fill(px, w, y, 0, w, GRASS[stripe]);
		fill(px, w, y, roadL - kerb, roadL, KERB[stripe]);
		fill(px, w, y, roadL, roadR, ROAD);
		fill(px, w, y, roadR, roadR + kerb, KERB[stripe]);
		if (stripe)
			fill(px, w, y, centre - kerb / 2, centre + kerb / 2 + 1, LINE);
	}
	int carW = w / 8, carH = h / 10;
	int carX = (int) (w / 2 + r->side * w * 0.45f) - carW / 2, carY = h - carH - h / 20;
	for (int y = carY; y < carY + carH; y++) {
		fill(px, w, y, carX, carX + carW, CAR);
		if (y < carY + carH / 3)
			fill(px, w, y, carX + carW / 5, carX + carW * 4 / 5, GLASS);
	}
}

} // namespace

extern "C" {

JNIEXPORT void JNICALL Java_com_hl_CppKazRace_createKazRace(JNIEnv *env, jobject thiz) {
	delete find(env, thiz, true);
	Entry e = { env->NewWeakGlobalRef(thiz), new Race() };
	races.push_back(e);
}

JNIEXPORT void JNICALL Java_com_hl_CppKazRace_releaseKazRace(JNIEnv *env, jobject thiz) {
	delete find(env, thiz, true);
}

JNIEXPORT void JNICALL Java_com_hl_CppKazRace_onPaint(JNIEnv *env, jobject thiz, jintArray pixels) {
	Race *r = find(env, thiz);
	if (!r || env->GetArrayLength(pixels) < r->width * r->height)
		return;
	jint *px = env->GetIntArrayElements(pixels, NULL);
	paint(r, px);
	env->ReleaseIntArrayElements(pixels, px, 0);
}

JNIEXPORT void JNICALL Java_com_hl_CppKazRace_setState(JNIEnv *env, jobject thiz, jint ctrl, jboolean on) {
	Race *r = find(env, thiz);
	if (!r)
		return;
	switch (ctrl) {
	case CONTROL_UP: r->up = on; break;
	case CONTROL_DOWN: r->down = on; break;
	case CONTROL_LEFT:
		if (on)
			r->steer = -1;
		else if (r->steer < 0)
			r->steer = 0;
		break;
	case CONTROL_RIGHT:
		if (on)
			r->steer = 1;
		else if (r->steer > 0)
			r->steer = 0;
		break;
	}
}

JNIEXPORT void JNICALL Java_com_hl_CppKazRace_update(JNIEnv *env, jobject thiz) {
	Race *r = find(env, thiz);
	if (r && r->running)
		step(env, thiz, r);
}

JNIEXPORT void JNICALL Java_com_hl_CppKazRace_onResize(JNIEnv *env, jobject thiz, jint w, jint h) {
	Race *r = find(env, thiz);
	if (r) {
		r->width = w;
		r->height = h;
	}
}

JNIEXPORT void JNICALL Java_com_hl_CppKazRace_setDifficulty(JNIEnv *env, jobject thiz, jint d) {
	Race *r = find(env, thiz);
	if (r)
		r->difficulty = d == 1 ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_hl_CppKazRace_StopGame(JNIEnv *env, jobject thiz) {
	Race *r = find(env, thiz);
	if (r)
		r->running = false;
}

JNIEXPORT void JNICALL Java_com_hl_CppKazRace_ContinueGame(JNIEnv *env, jobject thiz) {
	Race *r = find(env, thiz);
	if (r && !r->ended)
		r->running = true;
}

JNIEXPORT jfloat JNICALL Java_com_hl_CppKazRace_getCarSpeed(JNIEnv *env, jobject thiz) {
	Race *r = find(env, thiz);
	return r ? r->speed : 0;
}

JNIEXPORT jint JNICALL Java_com_hl_CppKazRace_getLaptimes(JNIEnv *env, jobject thiz, jint lap) {
	Race *r = find(env, thiz);
	return r && lap >= 0 && lap < LAPS ? r->lapTimes[lap] : 0;
}

} // extern "C"
